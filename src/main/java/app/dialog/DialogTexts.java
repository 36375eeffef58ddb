/*
 * Maps an integer dialog id to the three strings a dialog shows (title, message and button label),
 * reading most of them from string resources through ResourceHelper.readString with the given
 * Context. getDialogTexts keeps no state between calls: each call runs exactly one switch branch
 * and returns a fresh three-element array ordered title, message, button, where any slot the
 * chosen branch never assigns stays null. Many ids reuse resources named after other ids, above
 * all the shared dialog0Button and dialog24Button labels and a handful of shared titles. Two
 * caller strings fill the dynamic parts: extraMessage becomes a title or message for some ids, and
 * extraReason for a few others.
 */
package app.dialog;

import android.content.Context;

import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

import java.text.MessageFormat;

/**
 * Declares no fields, so one instance can serve any number of lookups and calls cannot affect one
 * another; the only inputs are the method's four parameters.
 */
public class DialogTexts {

    // Returns {title, message, button text} for the given dialog id.
    public String[] getDialogTexts(Context context, int dialogId, String extraMessage, String extraReason) {
        // All three slots start as null, and a branch that never assigns a slot returns null
        // there, so a caller reading the array must be ready for null in any of the three
        // positions rather than an empty string.
        String title = null;
        String messageText = null;
        String buttonText = null;
        // The ids are not contiguous: there are gaps such as 62 to 64, 67 to 69, 87 to 96, 104 to
        // 114 and everything between 121 and 401, and any id from a gap, like any negative id,
        // falls through to the default branch, which passes the caller's strings through instead
        // of reading resources.
        switch (dialogId) {
            // Id 0 sets a title and a button but no message, so index 1 of the result is null; the
            // dialog0Button label read here is the one most other ids reuse as their button text.
            case 0:
                title = ResourceHelper.readString(context, ResourceIds2.dialog0Title);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 1:
                title = ResourceHelper.readString(context, ResourceIds2.dialog1Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog1Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog1Button);
                break;
            // Id 2's title resource is shared: ids 83 and 1899 show the same title, 83 with the
            // shared button and 1899 with nothing else. Like most ids from here on, id 2 pairs its
            // own title and message with dialog0Button.
            case 2:
                title = ResourceHelper.readString(context, ResourceIds2.dialog2Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog2Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            // Id 3 sets no title, so slot 0 is null and only its own message and the shared
            // dialog0Button label are returned.
            case 3:
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog3Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 4:
                title = ResourceHelper.readString(context, ResourceIds2.dialog4Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog4Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 5:
                title = ResourceHelper.readString(context, ResourceIds2.dialog5Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog5Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 6:
                title = ResourceHelper.readString(context, ResourceIds2.dialog6Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog6Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 7:
                title = ResourceHelper.readString(context, ResourceIds2.dialog7Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog7Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 8:
                title = ResourceHelper.readString(context, ResourceIds2.dialog8Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog8Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 9:
                title = ResourceHelper.readString(context, ResourceIds2.dialog9Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog9Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            // Id 10 is one of the few ids with a button label of its own, dialog10Button, instead
            // of a shared one.
            case 10:
                title = ResourceHelper.readString(context, ResourceIds2.dialog10Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog10Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog10Button);
                break;
            // dialog11Title is reused as the title of ids 12, 15 and 40, each of which supplies a
            // different message under it.
            case 11:
                title = ResourceHelper.readString(context, ResourceIds2.dialog11Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog11Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 12:
                title = ResourceHelper.readString(context, ResourceIds2.dialog11Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog12Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            // A null or whitespace-only extraMessage is replaced by the empty string, so the title
            // for id 13 is never null. A non-blank value is kept exactly as given, leading and
            // trailing spaces included, because trim() is used only for the test and not for the
            // stored value.
            case 13:
                if (extraMessage == null || "".equals(extraMessage.trim())) {
                    extraMessage = "";
                }
                title = extraMessage;
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog13Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            // Id 14 shows extraMessage verbatim as the message with no title; when extraMessage is
            // null the message slot is null as well, leaving only the button text.
            case 14:
                messageText = extraMessage;
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 15:
                title = ResourceHelper.readString(context, ResourceIds2.dialog11Title);
                // The message is assembled as extraMessage inside single quotes, a space, the
                // dialog15Text resource, a newline, then the dialog11Message resource. For
                // example, extraMessage "abc" gives a first line starting with 'abc' followed by
                // the dialog15Text text, and a second line holding dialog11Message; a null
                // extraMessage yields two adjacent quotes at the start instead of the word "null".
                messageText = "'"+(extraMessage == null ? "" : extraMessage)+"' "
                        + ResourceHelper.readString(context, ResourceIds2.dialog15Text)+"\n"
                        +ResourceHelper.readString(context, ResourceIds2.dialog11Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 16:
                title = ResourceHelper.readString(context, ResourceIds2.dialog16Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog16Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            // Id 17 owns the dialog17Button label, which id 18 reuses with its own title and
            // message.
            case 17:
                title = ResourceHelper.readString(context, ResourceIds2.dialog17Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog17Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog17Button);
                break;
            case 18:
                title = ResourceHelper.readString(context, ResourceIds2.dialog18Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog18Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog17Button);
                break;
            case 19:
                // String.replace substitutes every literal "{1}" in the title resource with the
                // dialog19Insert text, and leaves the title unchanged if the marker is absent.
                // Since this is plain text replacement, single quotes and any other braces in the
                // resource are kept as they are.
                title = ResourceHelper.readString(context, ResourceIds2.dialog19Title).replace("{1}",
                        ResourceHelper.readString(context, ResourceIds2.dialog19Insert));
                // The message comes straight from the caller and is null whenever extraMessage is
                // null, so id 19 can return a title and button with no message.
                messageText = extraMessage;
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog19Button);
                break;
            case 20:
                title = ResourceHelper.readString(context, ResourceIds2.dialog20Title);
                // The contains check only avoids reading dialog19Insert when the title holds no
                // "{0}", because replace on a missing marker would return the same string anyway.
                // The same insert text goes into a "{0}" marker here, whereas id 19 looks for
                // "{1}". Id 20 never sets a button, so slot 2 is null.
                if (title.contains("{0}")) {
                    title = title.replace("{0}", ResourceHelper.readString(context, ResourceIds2.dialog19Insert));
                }
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog20Message);
                break;
            // Ids 21 and 22, like several later ids such as 25, 29, 43 and 48, return a title and
            // message but leave the button slot null.
            case 21:
                title = ResourceHelper.readString(context, ResourceIds2.dialog21Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog21Message);
                break;
            case 22:
                title = ResourceHelper.readString(context, ResourceIds2.dialog22Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog22Message);
                break;
            case 23:
                title = ResourceHelper.readString(context, ResourceIds2.dialog23Title);
                // Unlike ids 19, 20 and 37, this message goes through MessageFormat.format, which
                // fills {0} with dialog19Insert and {1} with dialog23Insert. MessageFormat treats
                // a single quote in the pattern as an escape character, so a literal apostrophe in
                // the dialog23Message resource has to be written as two quotes, and an unbalanced
                // or malformed brace pattern makes format throw IllegalArgumentException.
                messageText = MessageFormat.format(ResourceHelper.readString(context, ResourceIds2.dialog23Message),
                        ResourceHelper.readString(context, ResourceIds2.dialog19Insert),
                        ResourceHelper.readString(context, ResourceIds2.dialog23Insert));
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog23Button);
                break;
            case 24:
                // The fallback title resource is read on every call for id 24, even when a
                // non-blank extraMessage then replaces it. A null or whitespace-only extraMessage
                // gives the dialog24Title text; otherwise extraMessage becomes the title
                // untrimmed, so "  x" stays "  x".
                String fallbackTitle = ResourceHelper.readString(context, ResourceIds2.dialog24Title);
                if (extraMessage == null || "".equals(extraMessage.trim())) {
                    extraMessage = fallbackTitle;
                }
                title = extraMessage;
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog24Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            // Id 25 returns only a message; title and button are both null.
            case 25:
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog25Message);
                break;
            case 26:
                title = ResourceHelper.readString(context, ResourceIds2.dialog26Title);
                // The message is set only for a non-blank extraMessage; a null or whitespace-only
                // value leaves the message slot null, unlike ids 13 and 34, which substitute an
                // empty string. No button is set for id 26.
                if (extraMessage != null && !"".equals(extraMessage.trim())) {
                    messageText = extraMessage;
                }
                break;
            case 27:
                title = ResourceHelper.readString(context, ResourceIds2.dialog27Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog27Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog27Button);
                break;
            case 28:
                title = ResourceHelper.readString(context, ResourceIds2.dialog28Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog28Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 29:
                title = ResourceHelper.readString(context, ResourceIds2.dialog29Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog29Message);
                break;
            case 30:
                title = ResourceHelper.readString(context, ResourceIds2.dialog30Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog30Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 31:
                title = ResourceHelper.readString(context, ResourceIds2.dialog31Title);
                // A message is built only when extraMessage is non-blank and does not contain the
                // "<cant_apply>" marker anywhere; it is then the dialog31Prefix text, one space,
                // and extraMessage, so extraMessage "x" yields the prefix text followed by " x".
                if (extraMessage != null && !"".equals(extraMessage.trim()) && !extraMessage.contains("<cant_apply>")) {
                    messageText = ResourceHelper.readString(context, ResourceIds2.dialog31Prefix) + " " + extraMessage;
                } else {
                    // This covers a null, blank or marker-bearing extraMessage; even a long text
                    // that merely includes "<cant_apply>" among other words lands here, so the
                    // message slot is explicitly null while title and button are still filled.
                    messageText = null;
                }
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 32:
                title = ResourceHelper.readString(context, ResourceIds2.dialog32Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog32Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 33:
                title = ResourceHelper.readString(context, ResourceIds2.dialog33Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog33Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog33Button);
                break;
            case 34:
                title = ResourceHelper.readString(context, ResourceIds2.dialog34Title);
                // A null extraMessage becomes the empty string, so id 34 never returns a null
                // message; no button is set. Id 39 repeats this title and message handling and
                // adds the dialog24Button label.
                messageText = extraMessage == null ? "" : extraMessage;
                break;
            case 35:
                title = ResourceHelper.readString(context, ResourceIds2.dialog35Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog35Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 36:
                title = ResourceHelper.readString(context, ResourceIds2.dialog36Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog36Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 37:
                title = ResourceHelper.readString(context, ResourceIds2.dialog37Title);
                String insertText = ResourceHelper.readString(context, ResourceIds2.dialog37Insert);
                // The insert text replaces every "{0}" in the message resource by plain string
                // replacement rather than MessageFormat, so quotes in that resource need no
                // doubling, unlike the pattern used for id 23.
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog37Message).replace("{0}", insertText);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 38:
                // Id 38 uses extraMessage as the title with no blank check and sets no message, so
                // a null extraMessage leaves the result holding only the button text.
                title = extraMessage;
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 39:
                title = ResourceHelper.readString(context, ResourceIds2.dialog34Title);
                messageText = extraMessage == null ? "" : extraMessage;
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 40:
                title = ResourceHelper.readString(context, ResourceIds2.dialog11Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog40Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 41:
                title = ResourceHelper.readString(context, ResourceIds2.dialog41Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog41Message);
                // dialog19Button serves as the button for ids 41, 50, 71, 79 and 100 as well as id
                // 19.
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog19Button);
                break;
            case 42:
                title = ResourceHelper.readString(context, ResourceIds2.dialog42Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog42Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 43:
                title = ResourceHelper.readString(context, ResourceIds2.dialog43Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog43Message);
                break;
            case 44:
                title = ResourceHelper.readString(context, ResourceIds2.dialog44Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog44Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 45:
                title = ResourceHelper.readString(context, ResourceIds2.dialog45Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog45Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 46:
                // dialog46Title is reused by id 59, which pairs it with a different message and
                // the same dialog24Button label.
                title = ResourceHelper.readString(context, ResourceIds2.dialog46Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog46Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 47:
                // dialog47Title is reused by id 58, which pairs it with its own message but the
                // dialog0Button label instead of dialog24Button.
                title = ResourceHelper.readString(context, ResourceIds2.dialog47Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog47Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 48:
                title = ResourceHelper.readString(context, ResourceIds2.dialog48Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog48Message);
                break;
            case 49:
                title = ResourceHelper.readString(context, ResourceIds2.dialog49Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog49Message);
                break;
            case 50:
                title = ResourceHelper.readString(context, ResourceIds2.dialog50Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog50Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog19Button);
                break;
            case 51:
                title = ResourceHelper.readString(context, ResourceIds2.dialog51Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog51Message);
                break;
            case 52:
                title = ResourceHelper.readString(context, ResourceIds2.dialog52Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog52Message);
                break;
            case 53:
                title = ResourceHelper.readString(context, ResourceIds2.dialog53Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog53Message);
                break;
            case 54:
                title = ResourceHelper.readString(context, ResourceIds2.dialog54Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog54Message);
                break;
            case 55:
                title = ResourceHelper.readString(context, ResourceIds2.dialog55Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog55Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 56:
                // dialog56Title is reused by ids 78 and 79: 78 adds its own message and no button,
                // 79 its own message and the dialog19Button label.
                title = ResourceHelper.readString(context, ResourceIds2.dialog56Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog56Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 57:
                title = ResourceHelper.readString(context, ResourceIds2.dialog57Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog57Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 58:
                title = ResourceHelper.readString(context, ResourceIds2.dialog47Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog58Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 59:
                title = ResourceHelper.readString(context, ResourceIds2.dialog46Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog59Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 60:
                title = ResourceHelper.readString(context, ResourceIds2.dialog60Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog60Message);
                break;
            case 61:
                // Id 77 reads exactly the same title and message resources as id 61, and neither
                // sets a button, so the two ids return equal arrays.
                title = ResourceHelper.readString(context, ResourceIds2.dialog61Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog61Message);
                break;
            case 65:
                // dialog24Title, the fallback title of id 24, is also the fixed title of ids 65,
                // 411 and 2019.
                title = ResourceHelper.readString(context, ResourceIds2.dialog24Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog65Message);
                break;
            case 66:
                title = ResourceHelper.readString(context, ResourceIds2.dialog66Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog66Message);
                break;
            case 70:
                title = ResourceHelper.readString(context, ResourceIds2.dialog70Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog70Message);
                break;
            case 71:
                // dialog71Title is reused by id 100 with a different message but the same
                // dialog19Button label.
                title = ResourceHelper.readString(context, ResourceIds2.dialog71Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog71Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog19Button);
                break;
            case 72:
                title = ResourceHelper.readString(context, ResourceIds2.dialog72Title);
                // The message is the caller's extraMessage as given, so id 72 can return a title
                // and button with a null message.
                messageText = extraMessage;
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 73:
                title = ResourceHelper.readString(context, ResourceIds2.dialog73Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog73Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 74:
                title = ResourceHelper.readString(context, ResourceIds2.dialog74Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog74Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 75:
                // dialog75Title is reused by id 82, which keeps the dialog24Button label but shows
                // its own message.
                title = ResourceHelper.readString(context, ResourceIds2.dialog75Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog75Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 76:
                title = ResourceHelper.readString(context, ResourceIds2.dialog76Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog76Message);
                break;
            case 77:
                title = ResourceHelper.readString(context, ResourceIds2.dialog61Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog61Message);
                break;
            case 78:
                title = ResourceHelper.readString(context, ResourceIds2.dialog56Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog78Message);
                break;
            case 79:
                title = ResourceHelper.readString(context, ResourceIds2.dialog56Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog79Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog19Button);
                break;
            case 80:
                title = ResourceHelper.readString(context, ResourceIds2.dialog80Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog80Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 81:
                title = ResourceHelper.readString(context, ResourceIds2.dialog81Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog81Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 82:
                title = ResourceHelper.readString(context, ResourceIds2.dialog75Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog82Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 83:
                // Id 83 shows id 2's title with the shared button and no message.
                title = ResourceHelper.readString(context, ResourceIds2.dialog2Title);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 84:
                title = ResourceHelper.readString(context, ResourceIds2.dialog84Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog84Message);
                break;
            case 85:
                title = ResourceHelper.readString(context, ResourceIds2.dialog85Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog85Message);
                break;
            case 86:
                title = ResourceHelper.readString(context, ResourceIds2.dialog86Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog86Message);
                // Id 86 owns the dialog86Button label, which id 97 reuses with its own title and
                // message.
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog86Button);
                break;
            case 97:
                title = ResourceHelper.readString(context, ResourceIds2.dialog97Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog97Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog86Button);
                break;
            case 98:
                title = ResourceHelper.readString(context, ResourceIds2.dialog98Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog98Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 99:
                // Id 99 returns only a message; title and button are null.
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog99Message);
                break;
            case 100:
                title = ResourceHelper.readString(context, ResourceIds2.dialog71Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog100Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog19Button);
                break;
            case 101:
                title = ResourceHelper.readString(context, ResourceIds2.dialog101Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog101Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 102:
                title = ResourceHelper.readString(context, ResourceIds2.dialog102Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog102Message);
                break;
            case 103:
                title = ResourceHelper.readString(context, ResourceIds2.dialog103Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog103Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 115:
                // dialog115Title is reused by id 116, which differs only in its message resource.
                title = ResourceHelper.readString(context, ResourceIds2.dialog115Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog115Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 116:
                title = ResourceHelper.readString(context, ResourceIds2.dialog115Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog116Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 117:
                title = ResourceHelper.readString(context, ResourceIds2.dialog117Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog117Message);
                break;
            case 118:
                // dialog118Title is reused by id 119, and both leave the button slot null.
                title = ResourceHelper.readString(context, ResourceIds2.dialog118Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog118Message);
                break;
            case 119:
                title = ResourceHelper.readString(context, ResourceIds2.dialog118Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog119Message);
                break;
            case 120:
                title = ResourceHelper.readString(context, ResourceIds2.dialog120Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog120Message);
                break;
            case 121:
                title = ResourceHelper.readString(context, ResourceIds2.dialog121Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog121Message);
                break;
            case 401:
                title = ResourceHelper.readString(context, ResourceIds2.dialog401Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog401Message);
                break;
            case 411:
                title = ResourceHelper.readString(context, ResourceIds2.dialog24Title);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                // Id 411 is the only numbered case that reads extraReason, placing it as the
                // message as given, possibly null, under the dialog24Title title and the
                // dialog0Button label.
                messageText = extraReason;
                break;
            case 1123:
                // dialog1123Title is shared by ids 1123, 1124 and 1125, which differ in message
                // and button: 1123 uses dialog24Button, 1124 dialog0Button, and 1125 sets no
                // button.
                title = ResourceHelper.readString(context, ResourceIds2.dialog1123Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog1123Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 1124:
                title = ResourceHelper.readString(context, ResourceIds2.dialog1123Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog1124Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 1125:
                title = ResourceHelper.readString(context, ResourceIds2.dialog1123Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog1125Message);
                break;
            case 1898:
                // Ids 1898, 1899, 1900, 2099 and 4462 each set a title only, so their message and
                // button slots are null.
                title = ResourceHelper.readString(context, ResourceIds2.dialog1898Title);
                break;
            case 1899:
                title = ResourceHelper.readString(context, ResourceIds2.dialog2Title);
                break;
            case 1900:
                title = ResourceHelper.readString(context, ResourceIds2.dialog1900Title);
                break;
            case 1999:
                // dialog1999Title is reused by id 2029 with a different message; neither sets a
                // button.
                title = ResourceHelper.readString(context, ResourceIds2.dialog1999Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog1999Message);
                break;
            case 2001:
                // Ids 2001 and 2002 set no title, only a message of their own and the shared
                // dialog0Button label.
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog2001Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 2002:
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog2002Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog0Button);
                break;
            case 2019:
                title = ResourceHelper.readString(context, ResourceIds2.dialog24Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog2019Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 2029:
                title = ResourceHelper.readString(context, ResourceIds2.dialog1999Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog2029Message);
                break;
            case 2076:
                title = ResourceHelper.readString(context, ResourceIds2.dialog2076Title);
                messageText = ResourceHelper.readString(context, ResourceIds2.dialog2076Message);
                buttonText = ResourceHelper.readString(context, ResourceIds2.dialog24Button);
                break;
            case 2099:
                title = ResourceHelper.readString(context, ResourceIds2.dialog2099Title);
                break;
            case 4462:
                title = ResourceHelper.readString(context, ResourceIds2.dialog4462Title);
                break;
            default:
                // unknown ids show the given title and message as they are
                title = extraMessage;
                messageText = extraReason;
                break;
        }
        // A new array is built on every call, so a caller may modify it without affecting later
        // calls; the order is fixed, with title at index 0, message at 1 and button at 2.
        return new String[]{title, messageText, buttonText};
    }
}
