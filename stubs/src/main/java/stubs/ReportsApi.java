package stubs;

/** Requests of reports: SalesReport, CustomerVendorRpt, CashReports, report lookups (issue 9). */
final class ReportsApi extends PosServer.Module {
    ReportsApi(PosServer s) {
        super(s);
    }
}
