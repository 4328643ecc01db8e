/*
 * Leanback presenter that makes one focusable ImageCardView per view holder and fills it from a
 * Movie each time it is bound. Binding sets the texts, then either loads the card image through
 * Picasso, resized and centre-cropped to the card size with a fallback drawable on error, or sets
 * that drawable directly when there is no URL. Unbinding cancels any pending load and clears the
 * images, so a recycled card does not show a late image from its previous item.
 */
package com.ixlenor.stb.LeanEpg;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.ixlenor.stb.R;
import com.squareup.picasso.Picasso;

/**
 * Draws a Movie as an image card: the picture from its card image url, the title, and the studio
 * as the content line.
 */
public class CardPresenter extends Presenter {
    // Plain sizes in raw pixels, like GridItemPresenter.
    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView cardView = new ImageCardView(parent.getContext());
        cardView.setFocusable(true);
        // Focusable in touch mode as well, so the card takes focus from both the D-pad and touch.
        cardView.setFocusableInTouchMode(true);
        // Uses the same size as the Picasso resize below, so the cropped image fills the image
        // area exactly.
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Assumes the adapter holds only Movie objects; any other item throws ClassCastException.
        Movie movie = (Movie) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setTitleText(movie.getTitle());
        cardView.setContentText(movie.getStudio());

        String imageUrl = movie.getCardImageUrl();
        // A null or empty URL skips Picasso and goes straight to the fallback drawable.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(cardView.getContext())
                    .load(imageUrl)
                    .resize(CARD_WIDTH, CARD_HEIGHT)
                    .centerCrop()
                    .error(R.drawable.no_movie_availible)
                    .into(cardView.getMainImageView());
        } else {
            cardView.setMainImage(cardView.getContext().getResources().getDrawable(R.drawable.no_movie_availible));
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Stops a load still in progress from writing into this image view after the card has been
        // reused for another item.
        Picasso.with(cardView.getContext()).cancelRequest(cardView.getMainImageView());
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
