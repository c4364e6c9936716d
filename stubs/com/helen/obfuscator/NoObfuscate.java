// Stand-in for com.helen.obfuscator's NoObfuscate: marker interface telling the obfuscator not to rename a class
// or its members (beans read and written by Gson).
package com.helen.obfuscator;

public interface NoObfuscate {
}
