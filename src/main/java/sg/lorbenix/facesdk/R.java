package sg.lorbenix.facesdk;

public final class R {

    private R() {

    }
}
