/*
 * Backs a RecyclerView of verse rows held in one flat, mutable list of ManzilItem. Each bind reads
 * text sizes, the verse font, the tajweed switch and the reciter from default shared preferences,
 * so a changed setting shows as rows are rebound. Header taps move translation rows between items
 * and the header's subItems and report the changed range to RecyclerView. Play taps drive one
 * static MediaPlayer shared by all rows. A missing mp3 or missing storage permission opens a
 * dialog whose listeners reach back through the static appContext.
 */
package app.ayat;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.CollapseAnimatorListener;
import app.holder.ExpandAnimatorListener;
import app.holder.ManzilViewHolder;
import app.model.ManzilItem;
import app.tajweed.TajweedParser;
import shared.locale.theme.util.LocaleHelper;
import com.elrevio.manzil.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat list adapter. Type 0 is a header row with title, verse and play button, and type 1 is a
 * translation row that follows its header. Collapsing a header moves its type 1 rows out of items
 * and into the header's subItems.
 */
public class AyatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header taps change this list in place, with remove and add, so the caller must pass a
     * modifiable list. The caller keeps the same reference and sees every change.
     */
    public List<ManzilItem> items;

    /**
     * Set again on every create and bind call; the play button listener reads whichever instance
     * was stored last.
     */
    public SharedPreferences preferences;
    /**
     * Each typeface is loaded from assets once, in the constructor. The verse font is picked by
     * the TEXT_FONT preference, while titles and translations pick bangla, molvi or default by the
     * app language.
     */
    public Typeface quranFont,banglaFont,defaultFont,uthmanFont,molviFont,nooreHudaFont,saleemFont,tradArabBoldFont,meQuranFont;
    public String nooreHudaPath, saleemPath,tradArabBoldPath,meQuranPath;

    /**
     * The mp3 path built by the latest play tap, overwritten on each tap and also written to the
     * logs.
     */
    public String currentAudioPath;

    /**
     * The one player in use across every row and adapter instance. It is null when nothing is
     * loaded, and both release paths set it back to null.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Each set turns on one of the custom state_play and state_pause attributes and negates the
     * other two, so the button drawable shows that state. playingStateSet is applied when playback
     * stops or cannot start, and pausedStateSet while audio runs.
     */
    public static final int[] playingStateSet = {R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop};
    public static final int[] pausedStateSet = {-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop};

    /**
     * Static and replaced by every constructor call, so the static dialog helpers and the dialog
     * listeners use the context of the most recently created adapter.
     */
    public static Context appContext;
    
    /**
     * All typefaces are created up front so binding only has to assign them; the context is kept
     * statically for the dialogs and listeners.
     */
    public AyatAdapter(Context context, List<ManzilItem> items) {

        quranFont = Typeface.createFromAsset(context.getAssets(),"fonts/al_majeed_quranic_font.ttf");
        banglaFont = Typeface.createFromAsset(context.getAssets(),"fonts/kalpurush.ttf");
        defaultFont = Typeface.createFromAsset(context.getAssets(),"fonts/droid_regular.ttf");
        uthmanFont = Typeface.createFromAsset(context.getAssets(),"fonts/uthman.otf");
        molviFont = Typeface.createFromAsset(context.getAssets(),"fonts/Molvi_Am.ttf");
        nooreHudaPath = "fonts/noore_huda.ttf";
        nooreHudaFont = Typeface.createFromAsset(context.getAssets(), nooreHudaPath);
        meQuranPath = "fonts/Me_Quran.ttf";
        meQuranFont = Typeface.createFromAsset(context.getAssets(), meQuranPath);
        saleemPath = "fonts/Saleem_Quranfont.ttf";
        saleemFont = Typeface.createFromAsset(context.getAssets(), saleemPath);
        tradArabBoldPath = "fonts/trad_arab_bold.ttf";
        tradArabBoldFont = Typeface.createFromAsset(context.getAssets(), tradArabBoldPath);
        
        appContext = context;
       
        this.items = items;
        
    }
    /*
    A dialog box pops up to ask the user weather they want to download the audio of the ayat or not. 
    */
    public static void showHaniDownloadDialog(final AyatAdapter adapter) {
        // The title and message match the Afasy dialog; only the button listeners differ, and they
        // start or skip the download for the hani_rifai folder.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(appContext, R.style.CustomAlertDialog);
        String title = appContext.getResources().getString(R.string.audio_ayat_download);
        mBuilder.setTitle(title);
        String message = appContext.getResources().getString(R.string.aldilg_netConnection);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(appContext.getResources().getString(R.string.ok), new DownloadHaniListener(adapter));
        mBuilder.setNegativeButton(appContext.getResources().getString(R.string.will_do_later), new DismissHaniListener(adapter));
        mBuilder.show();
    }
    /*
    When user select al_afasy for mp3 audio, this dialog uses its resources. 
    */
    public static void showAfasyDownloadDialog(final AyatAdapter adapter) {
        // Same dialog as the Hani one, but OK and dismiss go to the Afasy listeners, which work on
        // the m_al_afasy folder.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(appContext, R.style.CustomAlertDialog);
        String title = appContext.getResources().getString(R.string.audio_ayat_download);
        mBuilder.setTitle(title);
        String message = appContext.getResources().getString(R.string.aldilg_netConnection);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(appContext.getResources().getString(R.string.ok), new DownloadAfasyListener(adapter));
        mBuilder.setNegativeButton(appContext.getResources().getString(R.string.will_do_later), new DismissAfasyListener(adapter));
        mBuilder.show();
    }

    public static boolean isNetworkAvailable(AyatAdapter adapter) {
        // Returns false when there is no ConnectivityManager or no active network, and true while
        // the active network is connected or still connecting.
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

  /*
  Sets the enabled state of a View and all its descendants in a ViewGroup hierarchy recursively.
  */
    public static void setViewTreeEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setViewTreeEnabled(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type decides the layout: 0 is a header, 1 a translation row, 2 a plain text
        // row.
        return items.get(position).type;
    }

  /*
  Specify the total number of items (ayat) in the adapter.
  */
    @Override
    public int getItemCount() {
        return items.size();
    }

  /*
  In this method, the associated view holder is retrieved for the given position, 
  and based on the item's view type, the appropriate ViewHolder type is checked. 
  Data from the item is then bound to the corresponding UI elemnt within the view holder.
  */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ManzilItem item = items.get(position);

        // Read on every bind, so new sizes apply as rows come back on screen; missing keys fall
        // back to 27 sp for the verse and 19 sp for the translation.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        int arabicText = preferences.getInt("mMySeekBarArabic", 27);
        int translationText = preferences.getInt("mMySeekBarBangla", 19);
        // This local name hides the quranFont field, which is why the header branch uses
        // this.quranFont to reach the typeface.
        String quranFont = preferences.getString("TEXT_FONT", "al_majeed_quranic_font.ttf");

        final ManzilViewHolder manzilHolder;

        manzilHolder = (ManzilViewHolder) holder;

    int type = item.type;

    if (type == 1){
              manzilHolder.item = item;
            manzilHolder.translationText.setText(item.translation);
            manzilHolder.translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationText);
            // Only Arabic and Bengali set a typeface here; in any other language the reused view
            // keeps the typeface it already had.
            if (LocaleHelper.getLanguage(appContext).equals("ar")){
                manzilHolder.translationText.setTypeface(molviFont);
            }
            if (LocaleHelper.getLanguage(appContext).equals("bn")){
                manzilHolder.translationText.setTypeface(banglaFont);
            }

            // A reused view may come from a tapped row, so binding enables it again.
            setViewTreeEnabled(manzilHolder.innerLayout, true);
            setViewTreeEnabled(manzilHolder.translationText, true);
            // A tap disables the row's views, and they stay disabled until the row is bound again.
            manzilHolder.innerLayout.setOnClickListener(new View.OnClickListener() {
                               
                @Override
                public void onClick(View v) {
                     setViewTreeEnabled(manzilHolder.innerLayout, false);
                    setViewTreeEnabled(manzilHolder.translationText, false);
                }
            });

        } 
        else if (type ==0){
           manzilHolder.item = item;
           manzilHolder.titleText.setText(item.title);

           preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

           final boolean showTajweed = preferences.getBoolean("see_tajweed", false);

           // With the tajweed switch on, the verse is bound as the styled text TajweedParser
           // returns; with it off, as the plain verse string.
           if (showTajweed){
               CharSequence spannableText = TajweedParser.parse(appContext, item.verse);
               manzilHolder.verseText.setText(spannableText);
           } else {
               manzilHolder.verseText.setText(item.verse);
           }

           manzilHolder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, arabicText);
           // The stored file name is checked against each known font in turn; a name that fits
           // none leaves the verse view's current typeface in place.
           if (quranFont.matches("al_majeed_quranic_font.ttf")) {
               manzilHolder.verseText.setTypeface(this.quranFont);
             } else if (quranFont.matches("Molvi_Am.ttf")) {
               manzilHolder.verseText.setTypeface(molviFont);
            } else if (quranFont.matches("uthman.otf")) {
               manzilHolder.verseText.setTypeface(uthmanFont);
            } else if (quranFont.matches("noore_huda.ttf")) {
               manzilHolder.verseText.setTypeface(nooreHudaFont);
            } else if (quranFont.matches("Me_Quran.ttf")) {
               manzilHolder.verseText.setTypeface(meQuranFont);
            } else if (quranFont.matches("Saleem_Quranfont.ttf")) {
               manzilHolder.verseText.setTypeface(saleemFont);
            } else if (quranFont.matches("trad_arab_bold.ttf")) {
               manzilHolder.verseText.setTypeface(tradArabBoldFont);
            }
            // Arabic is checked last, so in Arabic the title ends up with the default font; in
            // Bengali it gets the bangla font.
            if (LocaleHelper.getLanguage(appContext).equals("bn")){
                manzilHolder.titleText.setTypeface(banglaFont);
            }

           if (appContext.getResources().getConfiguration().locale.equals("bn")){
               manzilHolder.titleText.setTypeface(banglaFont);
            }
            if (LocaleHelper.getLanguage(appContext).equals("ar")){
                manzilHolder.titleText.setTypeface(defaultFont);
            }
           
            // Tapping a header hides its inner items, tapping again shows them
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
              public void onClick(View v) {

               // A null subItems list means the header is expanded. This branch collapses it by
               // moving the run of type 1 rows after it into subItems, in order. For a header at
               // index 3 with rows 4 to 6, removedItems is 3 and the range passed on starts at 4.
               if (item.subItems == null) {
               item.subItems = new ArrayList<>();
               // The position is looked up at tap time, not taken from bind time, because earlier
               // collapses or expands shift the indices of later headers.
               int sectionStartIndex = items.indexOf(manzilHolder.item);
               int nextItemIndex = sectionStartIndex + 1;
               int removedItems = 0;
               while (items.size() > nextItemIndex && items.get(nextItemIndex).type == 1) {
               item.subItems.add(items.remove(nextItemIndex));
               removedItems++;
               }
               // The notify call comes after the rows are removed, so the count RecyclerView
               // receives matches the list's new size.
               notifyItemRangeRemoved(sectionStartIndex + 1, removedItems);
               // Runs from 1 to 0 over 200 ms; CollapseAnimatorListener gets every value for this
               // holder, and the expand branch runs the same range the other way.
               ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
               animator.setInterpolator(new DecelerateInterpolator());
               animator.setDuration(200);
               animator.addUpdateListener(new CollapseAnimatorListener(manzilHolder));
               animator.start();
               } else {
               // Expanding puts the subItems back right after the header in their original order.
               // With the header at 3 and three subItems, they return to 4 to 6 and nextItemIndex
               // ends at 7, giving a count of 7 - 3 - 1 = 3.
               int sectionStartIndex = items.indexOf(manzilHolder.item);
               int nextItemIndex = sectionStartIndex + 1;
               for (ManzilItem subItem : item.subItems) {
               items.add(nextItemIndex++, subItem);
              }
              notifyItemRangeInserted(sectionStartIndex + 1, nextItemIndex - sectionStartIndex - 1);
              ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
              animator.setInterpolator(new DecelerateInterpolator());
              animator.setDuration(200);
              animator.addUpdateListener(new ExpandAnimatorListener(manzilHolder));
              animator.start();
              // Setting subItems back to null marks the header as expanded, so the next tap
              // collapses it.
              item.subItems = null;
              }
          }
      });

            // Play Audio button 

            manzilHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Because the player is static, a tap on any row's button stops whatever is
                    // playing, even another row's audio, instead of starting this row.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        manzilHolder.playButton.setImageState(playingStateSet, true);
                        mediaPlayer = null;
                    } else {
                        // When no reciter is chosen, hani_rifai is used; any value other than
                        // hani_rifai means the al_afasy folder.
                        String selectedQari = preferences.getString("select_qari", "hani_rifai");
                        boolean permission = (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                        if (permission) {
                            String fileName = item.audioName;
                            if (selectedQari.equals("hani_rifai")) {
                                // For an audioName of 001 with hani_rifai chosen, the path is the
                                // app's external Music folder plus /m_hani_rifai/001.mp3.
                                currentAudioPath = appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/m_hani_rifai/" + fileName + ".mp3";
                            } else {
                                currentAudioPath = appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/m_al_afasy/" + fileName + ".mp3";
                            }
                            if (currentAudioPath != null) {
                                Log.i(currentAudioPath + " not null", "Creating file");
                                File audioFile = new File(currentAudioPath);
                                if (audioFile.exists()) {
                                    Log.i("File found", "Creating Media player");
                                    // The file is opened through a content URI whose FileProvider
                                    // authority is the package name plus .provider.
                                    mediaPlayer = MediaPlayer.create(appContext, FileProvider.getUriForFile(appContext, appContext.getApplicationContext().getPackageName() + ".provider", audioFile));
                                    // MediaPlayer.create returns null when the source cannot be
                                    // prepared, so start is skipped and the button keeps its
                                    // play state in that case.
                                    if (mediaPlayer != null) {
                                        try {
                                            mediaPlayer.start();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                      manzilHolder.playButton.setImageState(pausedStateSet, true);
                                    }
                                } else {
                                    // With no local file, the button goes back to its play state
                                    // and the download dialog for the chosen reciter is offered.
                                    manzilHolder.playButton.setImageState(playingStateSet, true);
                                    if (selectedQari.matches("hani_rifai")) {
                                        showHaniDownloadDialog(AyatAdapter.this);
                                        Log.d("hani_rifai", "selected");
                                    } else {
                                        showAfasyDownloadDialog(AyatAdapter.this);
                                        Log.d("al_afasy", "selected");
                                    }
                                    Log.e("file not found here ", currentAudioPath);
                                    Log.v("showing download dialog", "");
                                }
                            } else {
                                Log.e("mp3Path is null ", currentAudioPath);
                                if (selectedQari.matches("hani_rifai")) {
                                    showHaniDownloadDialog(AyatAdapter.this);
                                    Log.d("hani_rifai", "selected");
                                } else {
                                    showAfasyDownloadDialog(AyatAdapter.this);
                                    Log.d("al_afasy", "selected");
                                }
                            }
                        } else {
                            Log.e("permission not granted.", "Requesting for permission");
                            // Without storage permission nothing is played; OK in this dialog goes
                            // to RequestPermissionListener, and Cancel closes it.
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(appContext, R.style.CustomAlertDialog);
                            String requestMessage = appContext.getString(R.string.request_permission);
                            mBuilder.setMessage(requestMessage);
                            mBuilder.setPositiveButton(appContext.getString(R.string.ok), new RequestPermissionListener(AyatAdapter.this));
                            mBuilder.setNegativeButton(appContext.getString(R.string.cancel), new CancelListener(AyatAdapter.this));
                            mBuilder.show();
                        }
                        // Only a player that was created on this tap gets this listener, which on
                        // completion resets the button and releases the player.
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        manzilHolder.playButton.setImageState(playingStateSet, true);
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                });
                        }
                    }
                }
            });
              
         }
        else if (type == 2) {
            ((TextView) holder.itemView).setText(items.get(position).verse);
        }
    }

  /*
  Inflates the header layout (R.layout.list_header_manzil) for view type 0 and the inner
  layout (R.layout.list_inner_manzil) for view type 1, without attaching them to the parent yet.
  Other view types get no view holder.
  */
   
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Preferences are refreshed here as well; layouts come from the parent's context, not from
       // the static appContext.
       preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
      
        Context context = parent.getContext();
        switch (viewType) {
            case 0:
                LayoutInflater factory = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = factory != null ? factory.inflate(R.layout.list_header_manzil, parent, false) : null;
    return new ManzilViewHolder(view);
            case 1:
                LayoutInflater factoyA = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View viewA = factoyA != null ? factoyA.inflate(R.layout.list_inner_manzil, parent, false) : null;
          return new ManzilViewHolder(viewA);
            default:
                return null;
        }
    }
}
