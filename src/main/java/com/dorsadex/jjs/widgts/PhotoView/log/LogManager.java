package com.dorsadex.jjs.widgts.PhotoView.log;

/**
 *
 * 日志管理器
 */
public final class LogManager {

    // 日志实例
    private static Logger logger = new LoggerDefault();

    /**
     * 设置日志实例
     *
     * @param _logger
     *            日志实例
     */
    public static void setLogger(Logger _logger) {
        // Applies to every later getLogger call. A null argument is stored as is and returned from
        // then on.
        logger = _logger;
    }

    /**
     * 获取日志记录器
     *
     * @return 日志记录器
     */
    public static Logger getLogger() {
        return logger;
    }

}
