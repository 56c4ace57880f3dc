/*
 * Keeps one review record under a fresh random UUID primary key. Both constructors first set the
 * defaults: value 0, empty event, userShouldReview 0 and lastReviewDate "01.01.1900". The
 * two-argument constructor then stores the given value, the event text "send review to store" and
 * the userShouldReview argument only when the value is non-zero; with 0 both arguments are
 * ignored.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class RealmReview extends RealmObject {
    /**
     * Set from a random UUID in each constructor and never by a setter, so every new object saves
     * as a separate row.
     */
    @PrimaryKey
    private String id;
    private int reviewValue;//0 - не валидное значение, только дефолтное
    private String reviewEvent;
    private int userShouldReview;
    /**
     * Stored as plain text, starting at "01.01.1900" in both constructors.
     */
    private String lastReviewDate;

    /**
     * Given (5, 1) it stores value 5, event "send review to store" and userShouldReview 1; given
     * (0, 1) it keeps all defaults, so userShouldReview stays 0.
     */
    public RealmReview(int reviewValue, int userShouldReview) {
        id = UUID.randomUUID().toString();
        setReviewValue(0);
        setReviewEvent("");
        setUserShouldReview(0);
        setLastReviewDate("01.01.1900");

        id = UUID.randomUUID().toString();
        if (reviewValue != 0) {
            //это значит что юзер поставил оценку
            setReviewEvent("send review to store");
            setReviewValue(reviewValue);
            setUserShouldReview(userShouldReview);
        }
    }

    public RealmReview() {
        id = UUID.randomUUID().toString();
        setReviewValue(0);
        setReviewEvent("");
        setUserShouldReview(0);
        setLastReviewDate("01.01.1900");
    }

    public int getReviewValue() {
        return reviewValue;
    }

    public String getReviewEvent() {
        return reviewEvent;
    }

    public String getId() {
        return id;
    }

    public void setReviewValue(int reviewValue) {
        this.reviewValue = reviewValue;
    }

    public void setReviewEvent(String reviewEvent) {
        this.reviewEvent = reviewEvent;
    }

    /**
     * Returns the stored int as is, despite the boolean-style name.
     */
    public int isUserShouldReview() {
        return userShouldReview;
    }

    public void setUserShouldReview(int userShouldReview) {
        this.userShouldReview = userShouldReview;
    }

    public String getLastReviewDate() {
        return lastReviewDate;
    }

    public void setLastReviewDate(String lastReviewDate) {
        this.lastReviewDate = lastReviewDate;
    }
}
