/*
 * Supplies data for an EventDeletePopup, with id choosing between the popup's card argument and
 * the event held by the popup's lazily resolved card.
 */
package app.tasks;

import com.syrino.android.data.json.FeedData;
import com.syrino.android.features.events.screens.EventDeletePopup;
import com.syrino.android.features.feed.models.EventCard;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the card of an {@link EventDeletePopup} (id 0) or the event of that card.
 */
public final class EventDeleteSupplier implements Function0 {
    public final int id;
    public final EventDeletePopup popup;

    public EventDeleteSupplier(EventDeletePopup eventDeletePopup, int id) {
        this.id = id;
        this.popup = eventDeletePopup;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EventDeletePopup popup = this.popup;
        switch (this.id) {
            case 0:
                // When the popup has no card argument, a new card over empty FeedData is returned,
                // so a missing argument still yields a card.
                return (EventCard) popup.getArgumentSafe("card", new EventCard(new FeedData()));
            default:
                return ((EventCard) popup.lazyCard.getValue()).getEvent();
        }
    }
}
