package com.EVTALIA.conne;

/**
 * The size constants share public mutable fields, so changing one alters every later request that
 * uses it.
 */
public class AdSize
{

    public AdSize(int w, int h)
    {
        width = w;
        height = h;
    }

    public int getAdHeight()
    {
        return height;
    }

    public int getAdWidth()
    {
        return width;
    }

    public int height;
    public int width;
    public static final AdSize SIZE_1080X150 = new AdSize(1080, 150);
    public static final AdSize SIZE_200x200 = new AdSize(200, 200);
    public static final AdSize SIZE_200x50 = new AdSize(200, 50);
    public static final AdSize SIZE_250X250 = new AdSize(250, 250);
    public static final AdSize SIZE_300x250 = new AdSize(300, 250);
    public static final AdSize SIZE_320x50 = new AdSize(320, 50);
    public static final AdSize SIZE_468x60 = new AdSize(468, 60);
    public static final AdSize SIZE_480X76 = new AdSize(480, 76);
    public static final AdSize SIZE_540X76 = new AdSize(540, 76);
    public static final AdSize SIZE_728x90 = new AdSize(728, 90);
    /**
     * A 0x0 size still sends w=0 and h=0 in the request.
     */
    public static final AdSize SIZE_0x0 = new AdSize(0, 0);

}
