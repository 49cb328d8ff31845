/*
 * An immutable value holding a drawable resource id, a title and body text for one health tip.
 * Equality and hash combine all three fields, so two tips with the same icon and texts compare
 * equal.
 */
package app.airquality.ui;

import kotlin.jvm.internal.Intrinsics;

public final class HealthRecommend {
    private final int icon;
    private final String title;
    private final String content;

    public HealthRecommend(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        // Nulls in title or content are accepted here, because areEqual treats two nulls as equal.
        if (this == other) {
            return true;
        } else if (!(other instanceof HealthRecommend)) {
            return false;
        } else {
            HealthRecommend that = (HealthRecommend) other;
            if (this.icon != that.icon) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.content, that.content);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31. A null title or content
        // throws NullPointerException here.
        return (this.icon * 31 + this.title.hashCode()) * 31 + this.content.hashCode();
    }

    @Override
    public String toString() {
        return "HealthRecommend(icon=" + this.icon + ", title=" + this.title + ", content=" + this.content + ")";
    }
}
