/*
 * Makes a splash entry's code into an inner jump target with a splash source, translating small
 * codes into page ids.
 */
package app.jump;

import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;

import app.model3.CodeLabel;

public class SplashJumpTarget implements JumpTarget{

    public CodeLabel info;

    public SplashJumpTarget(CodeLabel ci){
        info = ci;
    }

    @Override
    public GotoStaticUtil$SOURCE getSource() {
        return GotoStaticUtil$SOURCE.SPLASH;
    }

    @Override
    public GotoStaticUtil$TYPE getType() {
        return GotoStaticUtil$TYPE.INNER;
    }

    @Override
    public int getPage() {
        int code = info.code;

        // Codes above 100 are already page ids and pass through, so 250 gives 250.
        if (code > 100) {
            return code;
        }

        // splash codes mapped to page ids
        switch(code) {
            case 0:
                return 7;
            case 1:
                return 5;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 8;
            case 5:
                return 10;
            case 6:
                return 40;
        }

        // Negative codes and codes 7 through 100 have no mapping and yield -1.
        return -1;
    }
}
