/*
 * An immutable row for an event list, of one of three kinds: a title row, an event row or a
 * sponsor row. Which Builder constructor is used fixes the kind and stores the value it needs, and
 * optional text is added through chained setters before build. Any field not set stays null, so an
 * event row built without text carries only its Event, and a sponsor row has no Event.
 */
package ch.stv.turnfest.data.model.event;

import ch.stv.turnfest.data.model.Sponsor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventViewModel {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_SPONSOR = 2;
    @ViewType
    private final int type;

    private final String title;
    private final String subtitle;
    private final String location;
    private final String time;

    private final Event event;
    private final Sponsor sponsor;

    public Event getEvent() {
        return event;
    }

    public String getLocation() {
        return location;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * The constructor is private, so instances come only from Builder.build, which copies every
     * builder field.
     */
    private EventViewModel(Builder builder) {
        type = builder.type;
        title = builder.title;
        subtitle = builder.subtitle;
        location = builder.location;
        time = builder.time;

        event = builder.event;
        sponsor = builder.sponsor;
    }

    public static class Builder {
        private String location;

        private String subtitle;

        private String time;

        private String title;

        private Sponsor sponsor;

        private int type;

        private Event event;

        /**
         * Sets the title through the title setter, so a later title() call on the same builder
         * replaces it.
         */
        public Builder(String title) {
            title(title);
            type = TYPE_TITLE;
        }

        /**
         * The subtitle, location and time text are not taken from the event; each must be set with
         * its own setter.
         */
        public Builder(Event event) {
            this.type = TYPE_EVENT;
            this.event = event;
        }

        /**
         * A sponsor row leaves title and event null unless they are set afterwards.
         */
        public Builder(Sponsor sponsor) {
            this.sponsor = sponsor;
            this.type = TYPE_SPONSOR;
        }

        public EventViewModel build() {
            return new EventViewModel(this);
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder time(String time) {
            this.time = time;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }
}
