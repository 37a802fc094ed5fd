/*
 * Lists the conversion tools, each with a display label, a one-line description and an icon
 * drawable. The label is kept in a field called name, so getName() returns the Chinese label. The
 * inherited name() returns the constant name that the history table uses as its type key.
 */
package com.alvenor.mldoctrans.DocTool;

import com.alvenor.mldoctrans.R;

public enum FileToolEnum {
    Word_PDF("Word转PDF", "将Word文档转换为PDF", R.drawable.tool_word_pdf),
    PDF_PNG("PDF转长图", "将PDF所有页面拼成一张长图", R.drawable.tool_pdf_png),
    PNG_PDF("图片转PDF", "将多张图片合成一个PDF", R.drawable.tool_png_pdf),
    PDF_Bitmaps("PDF转图片", "将PDF每一页转换为图片", R.drawable.tool_pdf_bitmaps),
    PNG_Gif("图片转GIF", "将多张图片制作成GIF动图", R.drawable.tool_png_gif),
    Word_Html("Word转HTML", "将Word文档转换为网页", R.drawable.tool_word_html);

    private final String name;
    private final String detail;
    private final int icon;

    FileToolEnum(String name, String detail, int icon) {
        this.name = name;
        this.detail = detail;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }
}
