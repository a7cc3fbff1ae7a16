package lib.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.util.ArrayList;

import ixrelia.VrNightVision.App;
import ixrelia.VrNightVision.Var;

// in-app purchase of the full version through the bound billing service
public class store {
	public static IInAppBillingService mService;
	public static final int id = 1001; // request code of the buy intent
	static final String sku = "fullversion";

	// restore the full version when the service says it is owned, else start its buy intent
	public static void buy() {
		Activity a = (Activity) App.ctx;
		if (mService == null) {
			Toast.makeText(a, Var.nound, 1).show();
			return;
		}
		try {
			Bundle owned = mService.getPurchases(3, a.getPackageName(), "inapp", null);
			ArrayList<String> items = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			if (owned.getInt("RESPONSE_CODE") == 0 && items != null && items.contains(sku)) {
				unlock();
				return;
			}
			Bundle b = mService.getBuyIntent(3, a.getPackageName(), sku, "inapp", "");
			PendingIntent pi = b.getParcelable("BUY_INTENT");
			if (b.getInt("RESPONSE_CODE") == 0 && pi != null)
				a.startIntentSenderForResult(pi.getIntentSender(), id, new Intent(), 0, 0, 0);
			else
				Toast.makeText(a, Var.cancel, 1).show();
		} catch (Exception e) {
			Toast.makeText(a, Var.nound, 1).show();
		}
	}

	// the full version is stored only for a purchase of it that the result carries
	public static void onresult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 1) == 0
					&& sku.equals(new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"))
							.getString("productId"))) {
				unlock();
				return;
			}
		} catch (Exception e) {
		}
		Toast.makeText(App.ctx, Var.cancel, 1).show();
	}

	private static void unlock() {
		App.preferences.edit().putInt("demo", 0).commit();
		Toast.makeText(App.ctx, Var.unlocked, 1).show();
	}
}
