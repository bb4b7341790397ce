package app.holder;

/**
 * Turns the header's expand indicator back down as its translation closes (animated value 1 to 0).
 */
public class CollapseAnimatorListener extends ExpandAnimatorListener {

    public CollapseAnimatorListener(ManzilViewHolder holder) {
        super(holder);
    }
}
