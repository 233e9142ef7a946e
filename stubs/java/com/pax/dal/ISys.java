// Stand-in for the PAX NeptuneLite SDK (com.pax.dal, com.pax.neptunelite.api), which is not served here: ISys, the terminal's system functions (none used).
package com.pax.dal;

public interface ISys {
}
