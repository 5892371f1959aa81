package nono.camera.license;

/**
 * Stand-in for the companion app's licence service: it always answers unpaid.
 */
public class UnpaidLicense extends LicenseStub {

    @Override
    public boolean hasPaid() {
        return false;
    }
}
