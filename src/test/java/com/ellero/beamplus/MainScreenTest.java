package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.fragment.IntroductionFragment;
import com.ellero.beamplus.fragment.SettingFragment;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    @Test
    public void menuItemsOpenTheirPages() {
        MainActivity main = openMain();
        assertEquals("Latest News", title(main));
        openMenu(main, 7, -1);
        assertTrue(page(main) instanceof SettingFragment);
        assertEquals("Setting", title(main));
        openMenu(main, 1, 0);
        assertTrue(page(main) instanceof IntroductionFragment);
        assertEquals("Introduction", title(main));
    }
}
