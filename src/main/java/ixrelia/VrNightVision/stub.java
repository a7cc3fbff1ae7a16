package ixrelia.VrNightVision;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.helper.Toast;
import lib.helper.store;

// the settings screen: the switches, points for following us, a video to watch, the full version
@SuppressWarnings("deprecation")
public class stub extends PreferenceActivity {
	// followed or subscribed: email list, Twitter, Facebook, rated, YouTube
	static boolean bem, btwt, bfb, brate, byt;
	// their entries, started for request codes 10 to 14
	private static final String[] follows = { "bem", "btwt", "bfb", "brate", "byt" };
	private static Preference points;
	private static final Pattern number = Pattern.compile("^\\d+"); // the points a message starts with

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		bem = App.preferences.getBoolean("bem", false);
		btwt = App.preferences.getBoolean("btwt", false);
		bfb = App.preferences.getBoolean("bfb", false);
		brate = App.preferences.getBoolean("brate", false);
		byt = App.preferences.getBoolean("byt", false);
		String[] promised = promises();
		for (int i = 0; i < follows.length; i++)
			findPreference(follows[i]).setSummary(promised[i]);
		findPreference("video").setSummary(Var.Unlock);
		findPreference("buy").setTitle(Var.Fullm);
		findPreference("buy").setSummary(Var.Fullfm);
		points = findPreference("points");
		computetotal();
	}

	// what Var.p1 to Var.p5 promise for each follow, in the order of follows
	private static String[] promises() {
		return new String[] { Var.p3, Var.p1, Var.p5, Var.p2, Var.p4 };
	}

	// adds up the points promised for what was done, and shows the total
	static int computetotal() {
		boolean[] done = { bem, btwt, bfb, brate, byt };
		String[] promised = promises();
		int total = 0;
		for (int i = 0; i < done.length; i++) {
			Matcher m = number.matcher(promised[i]);
			if (done[i] && m.find())
				total += Integer.parseInt(m.group());
		}
		if (points != null)
			points.setSummary(total + " points");
		return total;
	}

	private static Intent view(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference p) {
		int follow = Arrays.asList(follows).indexOf(p.getKey());
		if (follow >= 0) {
			Intent[] to = {
					new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, Var.emailtextid),
					view(Var.twt), view("https://www.facebook.com/" + Var.PAGEid),
					view("market://details?id=" + getPackageName()), view(Var.yt) };
			try {
				((App) App.ctx).startActivityForResult(to[follow], 10 + follow);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, Var.nound, Toast.LENGTH_LONG).show();
			}
		} else if ("video".equals(p.getKey())) {
			if (App.mAd.isLoaded())
				App.mAd.show();
			else
				Toast.makeText(this, Var.rewardnotready, Toast.LENGTH_LONG).show();
		} else if ("buy".equals(p.getKey()))
			store.buy();
		return super.onPreferenceTreeClick(screen, p);
	}
}
