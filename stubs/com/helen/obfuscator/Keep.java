// Stand-in for com.helen.obfuscator's Keep: marker interface telling the obfuscator to keep a class as it is.
package com.helen.obfuscator;

public interface Keep {
}
