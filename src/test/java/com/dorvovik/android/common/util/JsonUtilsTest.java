package com.dorvovik.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    @Test
    public void parsesTheReplyEnvelope() {
        Map<String, Object> reply = JsonUtils.fromJsonMap("{\"success\":true,\"msg\":\"\",\"page\":1,\"rows\":[{\"id\":7}]}");
        assertEquals(Boolean.TRUE, reply.get("success"));
        assertEquals(1.0, (Double) reply.get("page"), 0);
        List<Map<String, Object>> rows = JsonUtils.fromJsonListOfMaps(JsonUtils.toJson(reply.get("rows")));
        assertEquals(7.0, (Double) rows.get(0).get("id"), 0);
    }

    @Test
    public void emptyOrMalformedRepliesGiveNull() {
        assertNull(JsonUtils.fromJsonMap(""));
        assertNull(JsonUtils.fromJsonMap("<html>"));
    }
}
