// Stand-in for the com.youyi view kit's signature-owner enum.
package com.youyi.yyviewsdklibrary;

public enum SignEnum { alvenor }
