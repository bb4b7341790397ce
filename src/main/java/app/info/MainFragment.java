/*
 * Builds the main screen: a vertical list of 18 manzil entries, a banner ad, and an interstitial
 * ad that may be shown when the user backs out. onCreateView inflates the layout and starts the
 * banner load. It then reads two preferences to choose which of three sets of Arabic text
 * resources fills the list, hands that list to AyatAdapter, and starts loading the interstitial it
 * keeps in a field. onResume runs after the view exists: it gives the root view focus and installs
 * a back-key handler that either closes the navigation drawer or finishes the activity and then
 * shows the interstitial if it has loaded. onPause stops and releases the media player that
 * AyatAdapter keeps in a static field, but only while it is playing.
 */
package app.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ayat.AyatAdapter;
import app.model.ManzilItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import shared.locale.theme.util.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that must be hosted by MainActivity, because onResume and the key handler cast the
 * activity to it to reach its action bar, selectMenuItem and drawerLayout.
 */
public class MainFragment extends Fragment {
	/**
	 * A new instance is created in every onCreateView call, and the back-key handler installed in
	 * onResume reads it. The field is public, so other classes can reach the same instance.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Builds the view in three stages: banner ad, list content, then interstitial. No step waits
	 * on an ad call finishing, so the list is filled whether or not either ad loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		// The completion callback is empty, so nothing below waits for initialization to finish.
		// The banner and interstitial requests are issued as soon as this call returns.
		LocaleHelper.initializeAds(getContext(), new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});
		// Declared final so the anonymous AdListener below can capture it and change its
		// visibility.
		final AdView adView = view.findViewById(R.id.adView_manzil_main);
		// This single-entry device list is wrapped in a RequestConfiguration and passed to
		// LocaleHelper before any request is built. An identical list is built again for the
		// interstitial further down.
		ArrayList<String> testDeviceIds = new ArrayList<>();
		testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
		RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		LocaleHelper.setRequestConfiguration(requestConfiguration);
		// A plain request with no targeting or extras. No ad unit is set on the banner in this
		// method, so it uses whatever the AdView carries from the layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner is only switched between GONE and VISIBLE. GONE on failure removes it from
		// the layout so the list can use that space, and a successful load makes it visible.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});

		// A RecyclerView lays out no items until it has a layout manager. This one stacks items
		// vertically, and reverseLayout false keeps list index 0, manzil 1, at the top.
		RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// Assigned in exactly one of the three branches below. Each branch builds a new list of 18
		// header items in order 1 to 18. The final else covers every remaining case, so the list
		// is always assigned before it reaches the adapter.
		List<ManzilItem> AyatList;
		// Both settings are read once per view creation, so a change to either takes effect only
		// the next time this view is built.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The default is the same font name the second branch tests, so a missing setting behaves
		// like having picked that font.
		String fontName = prefs.getString("TEXT_FONT", "al_majeed_quranic_font.ttf");
		  // A missing key counts as false, which selects the first branch whatever the font. For
		  // example, see_waqf_sign true with TEXT_FONT unset runs the second branch, while
		  // see_waqf_sign false runs the first for any font.
		  final boolean showWaqf = prefs.getBoolean("see_waqf_sign", false);
           
       // item type 0 is a manzil header, type 1 its body
       if (!showWaqf){//text without waqf signs
       	 // Every string in this branch is resolved through the activity's resources, so the text
       	 // follows the activity's current configuration.
       	 Context context = getActivity();
         AyatList = new ArrayList<>();
          // Header for manzil 1. Its arguments are type 0, the heading string, this branch's
          // Arabic text, the literal key manzil_1 and the body string. Across the three branches
          // only the third argument changes; headings, keys and bodies are identical.
          ManzilItem manzilIt0 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh1),context.getResources().getString(R.string.manzil_a_clearAr1),
               "manzil_1", context.getResources().getString(R.string.manzilb1));
		  // subItems is given a new list here rather than assumed to exist. It receives exactly
		  // one child, a type 1 item that repeats the body string already passed to the header.
		  manzilIt0.subItems = new ArrayList<>();
		  manzilIt0.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb1)));
		  // Headers are appended in manzil order, so manzil N sits at list index N minus 1; for
		  // example, manzil 10 is at index 9.
		  AyatList.add(manzilIt0);
		  ManzilItem manzilIt0a = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh2),context.getResources().getString(R.string.manzil_a_clearAr2),
               "manzil_2", context.getResources().getString(R.string.manzilb2));
		  manzilIt0a.subItems = new ArrayList<>();
		  manzilIt0a.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb2)));
		  AyatList.add(manzilIt0a);
		  ManzilItem manzilIt0b = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh3),context.getResources().getString(R.string.manzil_a_clearAr3),
               "manzil_3", context.getResources().getString(R.string.manzilb3));
		  manzilIt0b.subItems = new ArrayList<>();
		  manzilIt0b.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb3)));
		  AyatList.add(manzilIt0b);
		  ManzilItem manzilIt0c = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh4),context.getResources().getString(R.string.manzil_a_clearAr4),
               "manzil_4", context.getResources().getString(R.string.manzilb4));
		  manzilIt0c.subItems = new ArrayList<>();
		  manzilIt0c.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb4)));
		  AyatList.add(manzilIt0c);
		  ManzilItem manzilIt0d = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh5),context.getResources().getString(R.string.manzil_a_clearAr5),
               "manzil_5", context.getResources().getString(R.string.manzilb5));
		  manzilIt0d.subItems = new ArrayList<>();
		  manzilIt0d.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb5)));
		  AyatList.add(manzilIt0d);
		  ManzilItem manzilIt0e = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh6),context.getResources().getString(R.string.manzil_a_clearAr6),
               "manzil_6", context.getResources().getString(R.string.manzilb6));
		  manzilIt0e.subItems = new ArrayList<>();
		  manzilIt0e.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb6)));
		  AyatList.add(manzilIt0e);
		  ManzilItem manzilIt0f = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh7),context.getResources().getString(R.string.manzil_a_clearAr7),
               "manzil_7", context.getResources().getString(R.string.manzilb7));
		  manzilIt0f.subItems = new ArrayList<>();
		  manzilIt0f.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb7)));
		  AyatList.add(manzilIt0f);
		  ManzilItem manzilIt0g = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh8),context.getResources().getString(R.string.manzil_a_clearAr8),
               "manzil_8", context.getResources().getString(R.string.manzilb8));
		  manzilIt0g.subItems = new ArrayList<>();
		  manzilIt0g.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb8)));
		  AyatList.add(manzilIt0g);
		  ManzilItem manzilIt0h = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh9),context.getResources().getString(R.string.manzil_a_clearAr9),
               "manzil_9", context.getResources().getString(R.string.manzilb9));
		  manzilIt0h.subItems = new ArrayList<>();
		  manzilIt0h.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb9)));
		  AyatList.add(manzilIt0h);
		   // From here the local names manzilIt0j, manzilIt0l, manzilIt0k, manzilIt0q and
		   // manzilIt0p do not follow letter order. The resource indices and keys still run 10 to
		   // 18 in sequence, and list position depends only on the order of the add calls.
		   ManzilItem manzilIt0j = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh10),context.getResources().getString(R.string.manzil_a_clearAr10),
               "manzil_10", context.getResources().getString(R.string.manzilb10));
		  manzilIt0j.subItems = new ArrayList<>();
		  manzilIt0j.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb10)));
		  AyatList.add(manzilIt0j);
		  ManzilItem manzilIt0l = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh11),context.getResources().getString(R.string.manzil_a_clearAr11),
               "manzil_11", context.getResources().getString(R.string.manzilb11));
		  manzilIt0l.subItems = new ArrayList<>();
		  manzilIt0l.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb11)));
		  AyatList.add(manzilIt0l);
		   ManzilItem manzilIt0k = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh12),context.getResources().getString(R.string.manzil_a_clearAr12),
               "manzil_12", context.getResources().getString(R.string.manzilb12));
		  manzilIt0k.subItems = new ArrayList<>();
		  manzilIt0k.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb12)));
		  AyatList.add(manzilIt0k);
		  ManzilItem manzilIt0m = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh13),context.getResources().getString(R.string.manzil_a_clearAr13),
               "manzil_13", context.getResources().getString(R.string.manzilb13));
		  manzilIt0m.subItems = new ArrayList<>();
		  manzilIt0m.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb13)));
		  AyatList.add(manzilIt0m);
		   ManzilItem manzilIt0n = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh14),context.getResources().getString(R.string.manzil_a_clearAr14),
               "manzil_14", context.getResources().getString(R.string.manzilb14));
		  manzilIt0n.subItems = new ArrayList<>();
		  manzilIt0n.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb14)));
		  AyatList.add(manzilIt0n);
		  ManzilItem manzilIt0o = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh15),context.getResources().getString(R.string.manzil_a_clearAr15),
               "manzil_15", context.getResources().getString(R.string.manzilb15));
		  manzilIt0o.subItems = new ArrayList<>();
		  manzilIt0o.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb15)));
		  AyatList.add(manzilIt0o);
		  ManzilItem manzilIt0q = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh16),context.getResources().getString(R.string.manzil_a_clearAr16),
               "manzil_16", context.getResources().getString(R.string.manzilb16));
		  manzilIt0q.subItems = new ArrayList<>();
		  manzilIt0q.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb16)));
		  AyatList.add(manzilIt0q);
		   ManzilItem manzilIt0p = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh17),context.getResources().getString(R.string.manzil_a_clearAr17),
               "manzil_17", context.getResources().getString(R.string.manzilb17));
		  manzilIt0p.subItems = new ArrayList<>();
		  manzilIt0p.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb17)));
		  AyatList.add(manzilIt0p);
		   ManzilItem manzilIt0r = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh18),context.getResources().getString(R.string.manzil_a_clearAr18),
               "manzil_18", context.getResources().getString(R.string.manzilb18));
		  manzilIt0r.subItems = new ArrayList<>();
		  manzilIt0r.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb18)));
		  // Eighteenth and last header of this branch. The list now holds 18 items, each with one
		  // child.
		  AyatList.add(manzilIt0r);
     
        }else if(fontName.matches("al_majeed_quranic_font.ttf")){//18 manzil
         // Reached only when see_waqf_sign is true and the font name matches the pattern. matches
         // treats its argument as a regular expression that must cover the whole string, and each
         // dot in it stands for any single character. So a name equal to the default selects this
         // branch, and so does one that differs from it only at those positions.
         Context context = getActivity();
         AyatList = new ArrayList<>();
         // This branch differs from the others only in its Arabic text resources, the manzila111
         // to manzila1888 series. The heading, key and body arguments are the same as in the other
         // branches.
         ManzilItem manzilIt1 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh1),context.getResources().getString(R.string.manzila111),
               "manzil_1", context.getResources().getString(R.string.manzilb1));
		  manzilIt1.subItems = new ArrayList<>();
		  manzilIt1.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb1)));
		  AyatList.add(manzilIt1);
		  
		  // The same pattern repeats for each manzil: build the header, give it one type 1 child
		  // with the same body string, and append it.
		  ManzilItem manzilIt2 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh2),context.getResources().getString(R.string.manzila222),
               "manzil_2", context.getResources().getString(R.string.manzilb2));
		  manzilIt2.subItems = new ArrayList<>();
		  manzilIt2.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb2)));
		  AyatList.add(manzilIt2);
		  
		   ManzilItem manzilIt3 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh3),context.getResources().getString(R.string.manzila333),
               "manzil_3", context.getResources().getString(R.string.manzilb3));
		  manzilIt3.subItems = new ArrayList<>();
		  manzilIt3.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb3)));
		  AyatList.add(manzilIt3);
		  
		  ManzilItem manzilIt4 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh4),context.getResources().getString(R.string.manzila444),
               "manzil_4", context.getResources().getString(R.string.manzilb4));
		  manzilIt4.subItems = new ArrayList<>();
		  manzilIt4.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb4)));
		  AyatList.add(manzilIt4);
		  
		   ManzilItem manzilIt5 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh5),context.getResources().getString(R.string.manzila555),
               "manzil_5", context.getResources().getString(R.string.manzilb5));
		  manzilIt5.subItems = new ArrayList<>();
		  manzilIt5.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb5)));
		  AyatList.add(manzilIt5);
		    
		    ManzilItem manzilIt6 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh6),context.getResources().getString(R.string.manzila666),
               "manzil_6", context.getResources().getString(R.string.manzilb6));
		  manzilIt6.subItems = new ArrayList<>();
		  manzilIt6.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb6)));
		  AyatList.add(manzilIt6);
		   ManzilItem manzilIt7 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh7),context.getResources().getString(R.string.manzila777),
               "manzil_7", context.getResources().getString(R.string.manzilb7));
		  manzilIt7.subItems = new ArrayList<>();
		  manzilIt7.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb7)));
		  AyatList.add(manzilIt7);
		  
		   ManzilItem manzilIt8 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh8),context.getResources().getString(R.string.manzila888),
               "manzil_8", context.getResources().getString(R.string.manzilb8));
		  manzilIt8.subItems = new ArrayList<>();
		  manzilIt8.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb8)));
		  AyatList.add(manzilIt8);
		  
		   ManzilItem manzilIt9 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh9),context.getResources().getString(R.string.manzila999),
               "manzil_9", context.getResources().getString(R.string.manzilb9));
		  manzilIt9.subItems = new ArrayList<>();
		  manzilIt9.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb9)));
		  AyatList.add(manzilIt9);
		 
		   ManzilItem manzilIt10 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh10),context.getResources().getString(R.string.manzila1000),
               "manzil_10", context.getResources().getString(R.string.manzilb10));
		  manzilIt10.subItems = new ArrayList<>();
		  manzilIt10.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb10)));
		  AyatList.add(manzilIt10);
		  
		   ManzilItem manzilIt11 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh11),context.getResources().getString(R.string.manzila1111),
               "manzil_11", context.getResources().getString(R.string.manzilb11));
		  manzilIt11.subItems = new ArrayList<>();
		  manzilIt11.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb11)));
		  AyatList.add(manzilIt11);
		  
		   ManzilItem manzilIt12 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh12),context.getResources().getString(R.string.manzila1222),
               "manzil_12", context.getResources().getString(R.string.manzilb12));
		  manzilIt12.subItems = new ArrayList<>();
		  manzilIt12.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb12)));
		  AyatList.add(manzilIt12);
		  
		  ManzilItem manzilIt13 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh13),context.getResources().getString(R.string.manzila1333),
               "manzil_13", context.getResources().getString(R.string.manzilb13));
		  manzilIt13.subItems = new ArrayList<>();
		  manzilIt13.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb13)));
		  AyatList.add(manzilIt13);
		   ManzilItem manzilIt14 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh14),context.getResources().getString(R.string.manzila1444),
               "manzil_14", context.getResources().getString(R.string.manzilb14));
		  manzilIt14.subItems = new ArrayList<>();
		  manzilIt14.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb14)));
		  AyatList.add(manzilIt14);
		   ManzilItem manzilIt15 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh15),context.getResources().getString(R.string.manzila1555),
               "manzil_15", context.getResources().getString(R.string.manzilb15));
		  manzilIt15.subItems = new ArrayList<>();
		  manzilIt15.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb15)));
		  AyatList.add(manzilIt15);
		   ManzilItem manzilIt16 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh16),context.getResources().getString(R.string.manzila1666),
               "manzil_16", context.getResources().getString(R.string.manzilb16));
		  manzilIt16.subItems = new ArrayList<>();
		  manzilIt16.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb16)));
		  AyatList.add(manzilIt16);
		  
		   ManzilItem manzilIt17 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh17),context.getResources().getString(R.string.manzila1777),
               "manzil_17", context.getResources().getString(R.string.manzilb17));
		  manzilIt17.subItems = new ArrayList<>();
		  manzilIt17.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb17)));
		  AyatList.add(manzilIt17);
		   ManzilItem manzilIt18 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh18),context.getResources().getString(R.string.manzila1888),
               "manzil_18", context.getResources().getString(R.string.manzilb18));
		  manzilIt18.subItems = new ArrayList<>();
		  manzilIt18.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb18)));
		  // Same 18-entry shape as the other branches, so the adapter receives a list of the same
		  // length whatever the settings.
		  AyatList.add(manzilIt18);
        }else{//other fonts
         // Fallback for see_waqf_sign true with any saved font name that the pattern above does
         // not match.
         Context context = getActivity();
         AyatList = new ArrayList<>();
          // Uses the manzila1 to manzila18 text resources. Headings, keys and bodies match the
          // other two branches, and the oddly lettered local names again do not affect order.
          ManzilItem manzilItem0 = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh1),context.getResources().getString(R.string.manzila1),
               "manzil_1", context.getResources().getString(R.string.manzilb1));
		  manzilItem0.subItems = new ArrayList<>();
		  manzilItem0.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb1)));
		  AyatList.add(manzilItem0);
		  ManzilItem manzilItem0a = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh2),context.getResources().getString(R.string.manzila2),
               "manzil_2", context.getResources().getString(R.string.manzilb2));
		  manzilItem0a.subItems = new ArrayList<>();
		  manzilItem0a.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb2)));
		  AyatList.add(manzilItem0a);
		  ManzilItem manzilItem0b = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh3),context.getResources().getString(R.string.manzila3),
               "manzil_3", context.getResources().getString(R.string.manzilb3));
		  manzilItem0b.subItems = new ArrayList<>();
		  manzilItem0b.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb3)));
		  AyatList.add(manzilItem0b);
		  ManzilItem manzilItem0c = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh4),context.getResources().getString(R.string.manzila4),
               "manzil_4", context.getResources().getString(R.string.manzilb4));
		  manzilItem0c.subItems = new ArrayList<>();
		  manzilItem0c.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb4)));
		  AyatList.add(manzilItem0c);
		  ManzilItem manzilItem0d = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh5),context.getResources().getString(R.string.manzila5),
               "manzil_5", context.getResources().getString(R.string.manzilb5));
		  manzilItem0d.subItems = new ArrayList<>();
		  manzilItem0d.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb5)));
		  AyatList.add(manzilItem0d);
		  ManzilItem manzilItem0e = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh6),context.getResources().getString(R.string.manzila6),
               "manzil_6", context.getResources().getString(R.string.manzilb6));
		  manzilItem0e.subItems = new ArrayList<>();
		  manzilItem0e.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb6)));
		  AyatList.add(manzilItem0e);
		  ManzilItem manzilItem0f = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh7),context.getResources().getString(R.string.manzila7),
               "manzil_7", context.getResources().getString(R.string.manzilb7));
		  manzilItem0f.subItems = new ArrayList<>();
		  manzilItem0f.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb7)));
		  AyatList.add(manzilItem0f);
		  ManzilItem manzilItem0g = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh8),context.getResources().getString(R.string.manzila8),
               "manzil_8", context.getResources().getString(R.string.manzilb8));
		  manzilItem0g.subItems = new ArrayList<>();
		  manzilItem0g.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb8)));
		  AyatList.add(manzilItem0g);
		  ManzilItem manzilItem0h = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh9),context.getResources().getString(R.string.manzila9),
               "manzil_9", context.getResources().getString(R.string.manzilb9));
		  manzilItem0h.subItems = new ArrayList<>();
		  manzilItem0h.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb9)));
		  AyatList.add(manzilItem0h);
		   ManzilItem manzilItem0j = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh10),context.getResources().getString(R.string.manzila10),
               "manzil_10", context.getResources().getString(R.string.manzilb10));
		  manzilItem0j.subItems = new ArrayList<>();
		  manzilItem0j.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb10)));
		  AyatList.add(manzilItem0j);
		  ManzilItem manzilItem0l = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh11),context.getResources().getString(R.string.manzila11),
               "manzil_11", context.getResources().getString(R.string.manzilb11));
		  manzilItem0l.subItems = new ArrayList<>();
		  manzilItem0l.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb11)));
		  AyatList.add(manzilItem0l);
		   ManzilItem manzilItem0k = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh12),context.getResources().getString(R.string.manzila12),
               "manzil_12", context.getResources().getString(R.string.manzilb12));
		  manzilItem0k.subItems = new ArrayList<>();
		  manzilItem0k.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb12)));
		  AyatList.add(manzilItem0k);
		  ManzilItem manzilItem0m = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh13),context.getResources().getString(R.string.manzila13),
               "manzil_13", context.getResources().getString(R.string.manzilb13));
		  manzilItem0m.subItems = new ArrayList<>();
		  manzilItem0m.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb13)));
		  AyatList.add(manzilItem0m);
		   ManzilItem manzilItem0n = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh14),context.getResources().getString(R.string.manzila14),
               "manzil_14", context.getResources().getString(R.string.manzilb14));
		  manzilItem0n.subItems = new ArrayList<>();
		  manzilItem0n.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb14)));
		  AyatList.add(manzilItem0n);
		  ManzilItem manzilItem0o = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh15),context.getResources().getString(R.string.manzila15),
               "manzil_15", context.getResources().getString(R.string.manzilb15));
		  manzilItem0o.subItems = new ArrayList<>();
		  manzilItem0o.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb15)));
		  AyatList.add(manzilItem0o);
		  ManzilItem manzilItem0q = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh16),context.getResources().getString(R.string.manzila16),
               "manzil_16", context.getResources().getString(R.string.manzilb16));
		  manzilItem0q.subItems = new ArrayList<>();
		  manzilItem0q.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb16)));
		  AyatList.add(manzilItem0q);
		   ManzilItem manzilItem0p = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh17),context.getResources().getString(R.string.manzila17),
               "manzil_17", context.getResources().getString(R.string.manzilb17));
		  manzilItem0p.subItems = new ArrayList<>();
		  manzilItem0p.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb17)));
		  AyatList.add(manzilItem0p);
		   ManzilItem manzilItem0r = new ManzilItem(
               0,context.getResources().getString(R.string.manzilh18),context.getResources().getString(R.string.manzila18),
               "manzil_18", context.getResources().getString(R.string.manzilb18));
		  manzilItem0r.subItems = new ArrayList<>();
		  manzilItem0r.subItems.add(new ManzilItem(1,context.getResources().getString(R.string.manzilb18)));
		  // Last header of the fallback branch. Every path has now produced 18 headers with one
		  // child each.
		  AyatList.add(manzilItem0r);
        }
		// The list itself holds only the 18 headers; each body reaches the adapter through its
		// header's subItems. The adapter gets the activity as its context, not the fragment.
		recyclerView.setAdapter(new AyatAdapter(getActivity(), AyatList));

		//Interstitial on main fragment
		interstitialAd = new InterstitialAd(getActivity());
		// The ad unit id comes from a string resource. Because the field is reassigned on every
		// view creation, an interstitial loaded for an earlier view is replaced and no longer
		// reachable through it.
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAds));
		ArrayList<String> testDeviceIds2 = new ArrayList<>();
		testDeviceIds2.add("B3EEABB8EE11C2BE770B684D95219ECB");
		// The same device list used for the banner is configured again before this request is
		// built.
		RequestConfiguration requestConfiguration2 = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds2).build();
		LocaleHelper.setRequestConfiguration(requestConfiguration2);
		AdRequest interstitialAdRequest = new AdRequest.Builder().build();
		// Loading only starts here and completes later. The back-key handler checks isLoaded at
		// the moment of the press, so if the request is still in flight or has failed, nothing is
		// shown.
		interstitialAd.loadAd(interstitialAdRequest);

		// This view becomes what getView() returns, which onResume relies on to set focus and
		// attach the key listener.
		return view;
	}

		/**
		 * Runs on every pause, including when the activity finishes after a back press. The player
		 * is stopped, reset and released only while it is playing; a player that exists but is not
		 * playing is left as it is.
		 */
		@Override
		public void onPause() {
			super.onPause();
			// mediaPlayer is a static field on AyatAdapter, so this reaches whatever player was
			// last stored there, shared by every adapter instance.
			if (AyatAdapter.mediaPlayer != null) {
				if (AyatAdapter.mediaPlayer.isPlaying()) {
					AyatAdapter.mediaPlayer.stop();
					AyatAdapter.mediaPlayer.reset();
					AyatAdapter.mediaPlayer.release();
					// Clearing the static field after release means a later pause finds null and
					// skips the block, and this field no longer hands out a released player.
					AyatAdapter.mediaPlayer = null;
				}
			}
		}

		
		/**
		 * Runs each time the fragment returns to the foreground, so the title, menu selection and
		 * back handling are reapplied on every resume, whatever changed them in between.
		 */
		@Override
		public void onResume() {
			super.onResume();
            // The null check guards only the title and menu calls. Both cast the activity to
            // MainActivity, and selectMenuItem receives index 0.
            if (getActivity() != null) {
						((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.main_activity_title); //restore the main title
						((MainActivity) getActivity()).selectMenuItem(0);
                   }
		    // Key events are delivered to the focused view, so the root view must be focusable in
		    // touch mode and hold focus for the listener below to receive the back key. If a child
		    // view holds focus instead, this listener does not see the key.
		    getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			// setOnKeyListener replaces any listener set on an earlier resume, so only one handler
			// is active at a time.
			getView().setOnKeyListener(new View.OnKeyListener() {//back press on fragment
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// A back press produces a down event and then an up event. Acting only on the
					// up runs the handler once per press, while the down and all other keys fall
					// through to the final return false.
					if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
						  if (getActivity() != null) {
							// Example: if the drawer is open, back closes it and the activity
							// stays. If the drawer is closed, the same press finishes the activity
							// and then tries the interstitial.
							if (((MainActivity)getActivity()).drawerLayout.isDrawerOpen(Gravity.START)) {
								((MainActivity)getActivity()).drawerLayout.closeDrawer(Gravity.START);
							}else{
								// finish() is called before the interstitial check below, so show()
								// runs only when isLoaded() is true and only after the activity has been
								// told to finish.
								getActivity().finish();
								
								if (interstitialAd.isLoaded()){
                       interstitialAd.show();
                        }
							}
						    }
							// Returning true consumes the back key-up, even when getActivity() is
							// null, so the event is not passed on to the activity's own key
							// handling.
							return true;
						}
				
					// The back key-down and every other key return false, so they continue to the
					// next handler unchanged.
					return false;
				}
			});
		
		}
	
	
		
	}
