package app.text;

/**
 * Base of the text formatter family (HtmlFormatter, StringSanitizer).
 */
public class TextFormatter {
}
