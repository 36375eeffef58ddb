package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonFieldsTest {

    @Test
    public void absentAndNullKeysReadAsEmptyFalseAndZero() throws Exception {
        JSONObject json = new JSONObject("{\"Id\":\"7\",\"Desc\":null,\"Selected\":\"TRUE\",\"Score\":2.5}");
        assertEquals("7", JsonFields.getString(json, "Id"));
        assertEquals("", JsonFields.getString(json, "Desc"));
        assertEquals("", JsonFields.readString(json, "Missing"));
        assertTrue(JsonFields.getBoolean(json, "Selected"));
        assertFalse(JsonFields.parseBoolean(json, "Missing"));
        assertEquals(2.5, JsonFields.getDouble(json, "Score"), 0);
        assertEquals(0, JsonFields.getDouble(json, "Missing"), 0);
    }

    @Test
    public void typedChecksPassOnlyForValuesOfThatType() throws Exception {
        JSONObject json = new JSONObject("{\"ID\":12,\"Zip\":\"78701\",\"inactive\":true,\"Gone\":null}");
        assertTrue(JsonFields.hasValueOfType(json, "ID", Integer.class));
        assertFalse(JsonFields.hasTypedField(json, "Zip", Integer.class));
        assertTrue(JsonFields.hasTypedValue(json, "inactive", Boolean.class));
        assertFalse(JsonFields.hasType(json, "Gone", String.class));
        assertFalse(JsonFields.hasType(json, "Missing", Integer.class));
    }

    @Test
    public void textHelpersFormatAnswersCookiesAndHtml() {
        assertEquals("(123)456-7890", JsonFields.correctInput("1234567890", 7));
        assertEquals("12/31/2020", JsonFields.correctInput("12312020", 6));
        assertEquals("$1.5", JsonFields.correctInput("1.5", 8));
        assertEquals("sid=abc", JsonFields.clean("sid=abc; path=/; secure; HttpOnly", false));
        assertEquals("SAN_ANTONIO", JsonFields.toFileName("SAN ANTONIO"));
    }
}
