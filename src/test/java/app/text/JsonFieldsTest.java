package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonFieldsTest {

    @Test
    public void typedAnswersAreReformattedByQuestionType() {
        assertEquals("(123)456-7890", JsonFields.correctInput("1234567890", 7));
        assertEquals("12/31/2020", JsonFields.correctInput("12312020", 6));
        assertEquals("$1.5", JsonFields.correctInput("1.5", 8));
    }
}
