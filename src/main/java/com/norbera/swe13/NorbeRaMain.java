/*
 * Extends NorbeRaBaseMain2 with empty or pass-through hooks, and after the views are built it can
 * open UnitTestActivity before finishing the base class's own setup.
 */
package com.norbera.swe13;

import android.content.Context;
import android.content.Intent;

import com.norbera.common.DefinesView;
import com.norbera.common.NorbeRaBaseMain2;
import com.norbera.unittest.UnitTestActivity;

public class NorbeRaMain extends NorbeRaBaseMain2 {
    
    // When set, the unit test activity is started once the views are built
    private boolean bRunUnitTest = false;

    @Override
    public void CallDidYouKnow(Context ctx, int nCallFlags) {
    }
    
    /**
     * Reports that no handler is set; SetHandler below likewise returns the given view unchanged.
     */
    protected boolean HasHandler() {
        return false;
    }
    
    protected DefinesView SetHandler(DefinesView dv) {
        return dv;
    }
    
    public void Startup() {
    }
    
    protected boolean BuildActivityAfterViewsCreated() {
        if (bRunUnitTest) {
            Context ctx = getBaseContext();
            Intent intent = new Intent();
            intent.setClass(ctx, UnitTestActivity.class);
            startActivity(intent);
        }
        // The base result is returned whether or not the test screen was started, so normal setup
        // still runs.
        return super.BuildActivityAfterViewsCreated();
    }
}
