package com.ixlenor.stb.LeanEpg.Details;

import android.app.Activity;
import android.text.Html;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

/**
 * Fills the description part of the details overview from a DetailedCard: the title, the text
 * line (with the price after it when there is one) and the description, which may carry HTML.
 */
public class DetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    /** The details fragment passes its activity; binding text needs nothing from it. */
    public DetailsDescriptionPresenter(Activity activity) {
    }

    @Override
    protected void onBindDescription(ViewHolder vh, Object item) {
        DetailedCard card = (DetailedCard) item;
        vh.getTitle().setText(card.getmTitle());
        vh.getSubtitle().setText(card.getmPrice() == null ? card.getmText() : card.getmText() + "  " + card.getmPrice());
        vh.getBody().setText(card.getmDescription() == null ? "" : Html.fromHtml(card.getmDescription()));
    }
}
