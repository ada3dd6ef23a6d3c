/*
 * Writes an ActivityItem to a Parcel, reads it back through CREATOR and checks that each of its
 * seven fields is unchanged. It runs under Robolectric because Parcel needs the Android runtime.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ActivityItemTest {

    @Test
    public void parcelRoundTripKeepsEveryField() {
        // Each field gets a distinct value, so reading the fields in a different order than they
        // were written fails at least one assertion.
        ActivityItem item = new ActivityItem("1", "p2", "summary", new Date(1234567L), "https://x/y", "hello", "like");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The read position is rewound to 0. Otherwise createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        ActivityItem back = ActivityItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("1", back.getId());
        assertEquals("p2", back.getPostId());
        assertEquals("summary", back.getSummary());
        // The Date is compared by its millisecond value, 1234567.
        assertEquals(1234567L, back.getCreationTime().getTime());
        assertEquals("https://x/y", back.getUrl());
        assertEquals("hello", back.getMessageText());
        assertEquals("like", back.getActionKey());
    }
}
