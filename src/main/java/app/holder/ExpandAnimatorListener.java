package app.holder;

import android.animation.ValueAnimator;

/**
 * Turns the header's expand indicator up as its translation opens (animated value 0 to 1).
 */
public class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ManzilViewHolder holder;

    public ExpandAnimatorListener(ManzilViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.expandIndicator.setRotation(180f * (float) animation.getAnimatedValue());
    }
}
