// Compose LineBreak values (an int to Java).
package ui.style.bridge;

public final class LineBreaks {
    /** LineBreak.Heading. */
    public static final int Heading = ParagraphStyleBridge.lineBreakHeading();
    /** LineBreak.Paragraph. */
    public static final int Paragraph = ParagraphStyleBridge.lineBreakParagraph();

    private LineBreaks() {
    }
}
