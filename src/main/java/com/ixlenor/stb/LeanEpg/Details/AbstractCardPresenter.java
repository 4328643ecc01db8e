package com.ixlenor.stb.LeanEpg.Details;

import android.content.Context;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;
import android.view.ViewGroup;

/**
 * A base class for Presenters that render cards.
 */
public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    /**
     * TAG is not read anywhere in this class.
     */
    private static final String TAG = "AbstractCardPresenter";
    private final Context mContext;

    public AbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Final, so every holder wraps a card from onCreateView. That is what lets the bind and unbind
     * methods below cast holder.view to T.
     */
    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final T cardView = onCreateView();

        return new Presenter.ViewHolder(cardView);
    }

    /**
     * Unchecked casts: every item bound through this presenter must be a Card, otherwise a
     * ClassCastException is thrown here.
     */
    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindViewHolder((Card) item, (T) viewHolder.view);
    }

    @Override
    public final void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    protected abstract T onCreateView();

    /**
     * Called when the ViewHolder of a {@link Card} is unbound.
     * Basic Implementation does nothing.  Subclass can implement this to cleanup any extra work
     * that was set up in the {@link #onCreateView()}.
     */
    public void onUnbindViewHolder(T cardView) {
    }

    /**
     * Binds the data from a {@link Card} to the {@code cardView}.
     */
    public abstract void onBindViewHolder(Card card, T cardView);
}
