// Stand-in for the PAX NeptuneLite SDK (com.pax.dal, com.pax.neptunelite.api), which is not served here: IDAL, the terminal's devices.
package com.pax.dal;

public interface IDAL {
    ISys getSys();

    IScannerHw getScannerHw();
}
