package com.alvenor.mldoctrans.Activity;

/**
 * 菜单页（调试版随文档工具页打开，在其之上）：与文档工具页相同，标题为清单中的名称
 */
public class zhimingMenuActivity001 extends mldocToolActivity001 {
}
