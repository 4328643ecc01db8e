package com.ixlenor.stb.LeanEpg.Details;

/**
 * The overview of one item on the details screen: title, a line of text (the actors), the
 * description and a price (none for VOD), drawn by DetailsDescriptionPresenter.
 */
public class DetailedCard {

    private String mTitle;
    private String mText;
    private String mDescription;
    private String mPrice;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }
}
