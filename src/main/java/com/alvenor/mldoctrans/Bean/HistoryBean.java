/*
 * Read-only record of one history row, with fields in the same order as the history table's
 * columns. HistoryBeanSqlUtil builds these from cursor columns 0 to 5 by position. The id is the
 * table's autoincrement key, which add() never writes, so a bean passed to add() may carry any id.
 */
package com.alvenor.mldoctrans.Bean;

public class HistoryBean {
    private Long id;
    private String historyID;
    private String srcPath;
    private String desPath;
    private String type;
    private String time;

    public HistoryBean(Long id, String historyID, String srcPath, String desPath, String type, String time) {
        this.id = id;
        this.historyID = historyID;
        this.srcPath = srcPath;
        this.desPath = desPath;
        this.type = type;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getDesPath() {
        return desPath;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
