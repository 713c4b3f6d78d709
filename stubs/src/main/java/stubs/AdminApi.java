package stubs;

/** Requests of administration: UsersMgt, SystemParam, NewYearWizard, audit trail (issue 8). */
final class AdminApi extends PosServer.Module {
    AdminApi(PosServer s) {
        super(s);
    }
}
