package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The bank codes the entry dialogs check (issue 13). */
public class IbanNumberTest {

    @Test
    public void ibanPassesOnlyWithItsCheckDigits() {
        assertEquals("GB82WEST12345698765432", IbanNumber.parse("GB82WEST12345698765432").value);
        assertEquals("DE89370400440532013000", IbanNumber.parse("DE89370400440532013000").value);
        assertThrows(PayloadException.class, () -> IbanNumber.parse("GB82WEST12345698765433"));
    }

    @Test
    public void bicMustHaveItsFormat() {
        BankValidator.validateBic("DEUTDEFF");
        BankValidator.validateBic("DEUTDEFF500");
        assertThrows(PayloadException.class, () -> BankValidator.validateBic("DEUTDEF"));
        assertThrows(PayloadException.class, () -> BankValidator.validateBic("DEU1DEFF"));
    }
}
