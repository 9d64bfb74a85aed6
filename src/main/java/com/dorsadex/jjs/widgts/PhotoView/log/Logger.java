package com.dorsadex.jjs.widgts.PhotoView.log;

/**
 *
 * Log接口
 */
public interface Logger {

    /**
     * Send a verbose log message.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     */
    int v(String tag, String msg);

    /**
     * Send a verbose log message and log the exception.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     * @param tr
     *            An exception to log
     */
    int v(String tag, String msg, Throwable tr);

    /**
     * Send a {@link #DEBUG} log message.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     */
    int d(String tag, String msg);

    /**
     * Send a {@link #DEBUG} log message and log the exception.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     * @param tr
     *            An exception to log
     */
    int d(String tag, String msg, Throwable tr);

    /**
     * Send an {@link #INFO} log message.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     */
    int i(String tag, String msg);

    /**
     * Send an {@link #INFO} log message and log the exception.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     * @param tr
     *            An exception to log
     */
    int i(String tag, String msg, Throwable tr);

    /**
     * Send a {@link #WARN} log message.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     */
    int w(String tag, String msg);

    /**
     * Send a {@link #WARN} log message and log the exception.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     * @param tr
     *            An exception to log
     */
    int w(String tag, String msg, Throwable tr);

    /**
     * Send an {@link #ERROR} log message.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     */
    int e(String tag, String msg);

    /**
     * Send a {@link #ERROR} log message and log the exception.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            Log message
     * @param tr
     *            An exception to log
     */
    int e(String tag, String msg, Throwable tr);

}
