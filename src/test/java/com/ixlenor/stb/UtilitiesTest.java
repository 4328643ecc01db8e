package com.ixlenor.stb;

import static org.junit.Assert.assertEquals;

import android.text.Html;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void convertToBoxTimeShowsUnixSecondsAsHoursAndMinutesInTheBoxZone() {
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("01:00", Utilities.convertToBoxTime("3600"));
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
            assertEquals("03:00", Utilities.convertToBoxTime("3600"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void metaDataFormatBoldsTheLabelOfAShownDetailLine() {
        String html = Utilities.metaDataFormat("Genre(s): Action, Drama");
        assertEquals("<b>Genre(s): </b>Action, Drama", html);
        assertEquals("Genre(s): Action, Drama", Html.fromHtml(html).toString());
        assertEquals("", Utilities.metaDataFormat(null));
    }
}
