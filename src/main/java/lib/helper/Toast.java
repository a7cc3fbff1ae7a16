package lib.helper;

import android.content.Context;

// short (0) or long (1) toast
public class Toast {
	public static android.widget.Toast makeText(Context ctx, String text, int duration) {
		return android.widget.Toast.makeText(ctx, text, duration);
	}
}
