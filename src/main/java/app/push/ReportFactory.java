package app.push;

import android.content.Context;

/**
 * Builds the record that PushManager.reportMessage stores: the report's text as the title, the
 * app's package as the publisher, the time, and the report genre.
 */
public class ReportFactory {
    public static final String GENRE = "report";

    public static Book createReport(Context context, String content) {
        Book book = new Book();
        book.setTitle(content);
        book.setPublisher(context.getPackageName());
        book.setYear(System.currentTimeMillis());
        book.setGenre(GENRE);
        return book;
    }
}
