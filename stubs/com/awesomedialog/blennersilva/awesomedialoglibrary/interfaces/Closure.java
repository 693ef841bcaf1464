// Stand-in for AwesomeDialog's Closure (com.github.blennerSilva:AwesomeDialog, not served).
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
