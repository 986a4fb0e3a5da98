// Stand-in for MagicIndicator's indicator interface (see MagicIndicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int position);
}
