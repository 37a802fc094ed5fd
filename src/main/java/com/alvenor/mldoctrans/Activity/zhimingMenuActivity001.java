package com.alvenor.mldoctrans.Activity;

// Nothing is known of this screen but its name: the same plain page, under its own label.
public class zhimingMenuActivity001 extends mldocToolActivity001 {
}
