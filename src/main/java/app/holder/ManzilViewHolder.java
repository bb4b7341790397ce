/*
 * Caches the views of one list row by looking up the ids of both row layouts in the constructor.
 * findViewById returns null for ids the inflated layout lacks, so code reading a holder must use
 * only the fields of that row's own kind. The item field is a plain public slot for the row's
 * data.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ManzilItem;
import com.elrevio.manzil.R;

/**
 * Holds a header row (list_header_manzil) or a translation row (list_inner_manzil); the views of
 * the other kind stay null.
 */
public class ManzilViewHolder extends RecyclerView.ViewHolder {

    public ManzilItem item;
    public TextView titleText;
    public TextView verseText;
    public ImageView playButton;
    public ImageView expandIndicator;
    public TextView translationText;
    public View innerLayout;

    public ManzilViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.titleText);
        verseText = itemView.findViewById(R.id.verseText);
        playButton = itemView.findViewById(R.id.playButton);
        expandIndicator = itemView.findViewById(R.id.expandIndicator);
        translationText = itemView.findViewById(R.id.translationText);
        innerLayout = itemView.findViewById(R.id.innerLayout);
    }
}
