/*
 * Builds an HTML string by appending to one shared StringBuilder, with chainable calls for raw
 * text and opening tags. FontTag writes a font element piece by piece into that same buffer, so
 * its calls must run in order: font(), then any color or setColorAttr calls, then text(), then
 * close(). For example, font().color(0xFF0000).text("Hi").close() yields <font
 * color="#FF0000">Hi</font>.
 */
package html;

import java.util.LinkedList;

public class HtmlBuilder {
    private final StringBuilder html;
    private final LinkedList<String> openTags;

    public HtmlBuilder() {
        html = new StringBuilder();
        openTags = new LinkedList<>();
    }

    public HtmlBuilder appendChar(char c) {
        html.append(c);
        return this;
    }

    public HtmlBuilder appendText(String text) {
        html.append(text);
        return this;
    }

    public FontTag font() {
        return new FontTag(this);
    }

    public HtmlBuilder openTag(String tag) {
        return openTagWithAttr(tag, null);
    }

    /**
     * Writes <tag>, or <tag attr> when attr is non-null, and inserts attr verbatim, so it must
     * already be a complete attribute. No closing tag is written.
     */
    public HtmlBuilder openTagWithAttr(String tag, String attr) {
        openTags.add(tag);
        html.append('<');
        html.append(tag);
        if (attr != null) {
            html.append(' ').append(attr);
        }
        html.append('>');
        return this;
    }

    public HtmlBuilder underline() {
        return openTag("u");
    }

    @Override
    public String toString() {
        return html.toString();
    }

    public static class FontTag extends HtmlTag {

        public FontTag(HtmlBuilder builder) {
            super(builder, "font");
        }

        public FontTag color(int value) {
            // Masking keeps only the low 24 bits and drops any alpha byte, then pads to six hex
            // digits: 0xFF336699 becomes #336699 and 0xFF becomes #0000FF.
            return setColorAttr(String.format("#%06X", value & 0xFFFFFF));
        }

        public FontTag setColorAttr(String value) {
            builder.appendText(separator).appendText("color=\"").appendText(value).appendChar('"');
            // The first attribute follows the space that open() wrote, and each later one needs
            // its own leading space.
            separator = " ";
            return this;
        }

        public FontTag text(String text) {
            // The '>' ends the opening tag, so any attribute written after this lands in the
            // element's text.
            builder.appendChar('>').appendText(text);
            return this;
        }
    }

    public static class HtmlTag {
        final HtmlBuilder builder;
        String separator = "";
        final String tagName;

        public HtmlTag(HtmlBuilder builder, String tagName) {
            this.builder = builder;
            this.tagName = tagName;
            open();
        }

        public HtmlBuilder close() {
            return builder.appendText("</").appendText(tagName).appendChar('>');
        }

        protected void open() {
            builder.appendChar('<').appendText(tagName).appendChar(' ');
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }
}
