package com.ibm.u2.uniadmin;

import java.awt.image.RGBImageFilter;

class GrayFilter extends RGBImageFilter
{

  public GrayFilter()
  {
    // The result depends only on rgb, not x or y, so the filter may be applied to a palette.
    canFilterIndexColorModel = true;
  }

  // Shifts each color component into a lighter, compressed range
  // while keeping the alpha channel unchanged.
  public int filterRGB(int x, int y, int rgb)
  {
    // Each component c maps to (c + 384) / 3. For example, 0 becomes 128 and 255 becomes 213.
    return  (rgb & 0xff000000)
           | (((rgb & 0x00ff0000) + 0x01800000) / 3) & 0x00ff0000
           | (((rgb & 0x0000ff00) + 0x00018000) / 3) & 0x0000ff00
           | (((rgb & 0x000000ff) + 0x00000180) / 3) & 0x000000ff;
  }
}
