/*
 * Runs JsonUtils and BeanMapUtils on small JSON strings. It covers untyped parsing into maps and
 * lists, typed parsing into User beans, filling an existing User, and the null result for input
 * that is not JSON.
 */
package com.dorvovik.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvovik.android.bean.user.entity.User;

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
        // Untyped parsing gives JSON numbers back as Double here, so page 1 reads as 1.0 and is
        // compared with a delta.
        assertEquals(1.0, (Double) reply.get("page"), 0);
        // The nested rows are serialised back to text and parsed again to get a list of maps.
        List<Map<String, Object>> rows = JsonUtils.fromJsonListOfMaps(JsonUtils.toJson(reply.get("rows")));
        assertEquals(7.0, (Double) rows.get(0).get("id"), 0);
    }

    @Test
    public void rowsAndFieldsFillBeansOfTheirClass() throws Exception {
        List<User> users = JsonUtils.fromJsonList("[{\"id\":7,\"nickname\":\"小明\"}]", User.class);
        assertEquals(7, users.get(0).getId());
        User user = new User();
        BeanMapUtils.fillFromJson(user, "{\"id\":101,\"nickname\":\"小红\"}");
        assertEquals(101, user.getId());
        assertEquals("小红", user.getNickname());
    }

    @Test
    public void emptyOrMalformedRepliesGiveNull() {
        assertNull(JsonUtils.fromJsonMap(""));
        assertNull(JsonUtils.fromJsonMap("<html>"));
    }
}
