// Compose LineBreak values (an int to Java) under the names the type scale uses: c Heading, d Paragraph.
package V0;

public final class e_2 {
    /** LineBreak.Heading. */
    public static final int c = ParagraphStyleBridge.lineBreakHeading();
    /** LineBreak.Paragraph. */
    public static final int d = ParagraphStyleBridge.lineBreakParagraph();

    private e_2() {
    }
}
