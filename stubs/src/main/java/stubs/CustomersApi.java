package stubs;

/** Requests of customers, receipts, expenses, cash and bank, entries, loyalty, SMS (issue 7). */
final class CustomersApi extends PosServer.Module {
    CustomersApi(PosServer s) {
        super(s);
    }
}
