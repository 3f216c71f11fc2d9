package app.form;

import app.mapping.DateTimeConverter;

import com.evrevex.mobileagent.io.bean.mvno.AddressPersonBean;
import com.evrevex.mobileagent.io.bean.mvno.OrderBean;
import com.evrevex.mobileagent.io.bean.mvno.PackBean;
import com.evrevex.mobileagent.io.bean.mvno.PersonBean;
import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.Tariff;

import java.util.List;

/**
 * Turns an MVNO order bean of the server's application list into the app's Application, the
 * reverse of ApplicationParamsBuilder: id, creation date, state, codeword and comment, the
 * subscriber's data, passport and addresses, the documents, the paid sum, the package offer's
 * account and one SIM card with its numbers, tariff, colour (number type, looked up in the given
 * colours by its id) and the device of its pack.
 */
public final class ApplicationDataMapper {

    /** The save's dates (dd.MM.yyyy), as ApplicationParamsBuilder formats them. */
    private final DateTimeConverter dates = new DateTimeConverter();

    public Application map(OrderBean bean, List colors) {
        Application application = new Application();
        application.setId(bean.id == null ? null : String.valueOf(bean.id));
        application.setCreatedAt(bean.regDate);
        application.setStateId(bean.state == null ? 0 : bean.state);
        application.setCodeword(bean.codeWord);
        application.setComment(bean.commentAbon);
        application.setErrorMessage(bean.errMessage);
        application.setFailed(bean.isBad);
        PersonBean person = bean.abonentInfo == null ? null : bean.abonentInfo.person;
        if (person != null) {
            SubscriberData data = application.getSubscriberData();
            data.setLastName(person.lastName);
            data.setFirstName(person.firstName);
            data.setMiddleName(person.middleName);
            data.setBirthday(dates.convert(person.birthday));
            data.setBirthplace(person.birthPlace);
            data.setPhone(person.phone);
            data.setEmail(person.email);
            data.setItn(person.inn);
            data.setGender("M".equals(person.sex) ? Gender.MALE : "W".equals(person.sex) ? Gender.FEMALE : null);
            if (person.passport != null) {
                data.getPassport().setSeries(person.passport.series);
                data.getPassport().setNumber(person.passport.number);
                data.getPassport().setIssueDate(dates.convert(person.passport.whenReceive));
                data.getPassport().setAuthority(person.passport.whoGave);
            }
            application.setRegistration(address(person.adresReg));
            application.setResidential(address(person.adresFact));
        }
        if (bean.abonentInfo != null && bean.abonentInfo.resident != null) {
            application.getSubscriberData().setResident(bean.abonentInfo.resident == 1);
            application.getSubscriberData().setRegistrationPeriod(bean.abonentInfo.residentDate);
        }
        application.getDocuments().setDescription(bean.documTypes);
        application.getDocuments().setSheets(bean.numPages == null ? null : Integer.valueOf(bean.numPages));
        if (bean.lcFixConnection != null) {
            AccountInfoModel account = new AccountInfoModel();
            account.setAccountNumber(bean.lcFixConnection);
            application.setAccount(account);
        }
        SimCard simCard = new SimCard();
        simCard.setFederalNumber(bean.cs);
        simCard.setCityNumber(bean.cityNum);
        simCard.setCardNumber(bean.iccid);
        simCard.setSimType(bean.simType);
        simCard.setRelated(bean.isRelated);
        simCard.setAdvertising(bean.consentMsg);
        if (colors != null) {
            for (Object color : colors) {
                if (color instanceof NumberType && ((NumberType) color).getId() == bean.simColor) {
                    simCard.setNumberType((NumberType) color);
                }
            }
        }
        if (bean.tariffName != null) {
            Tariff tariff = new Tariff();
            tariff.setName(bean.tariffName);
            simCard.setTariff(tariff);
        }
        PackBean pack = bean.pack;
        if (pack != null) {
            if (simCard.getTariff() != null && pack.cost != null) {
                simCard.getTariff().setCost(Long.valueOf(pack.cost));
            }
            if (pack.money != null) {
                application.setPaid(Math.round(Double.parseDouble(pack.money) * 100));
            }
            // The pack's serial number tells which of the card's devices was taken.
            Device device = pack.serialNumberPhone != null ? simCard.getGsmPhone() : pack.serialNumberModem != null ? simCard.getUsbModem() : null;
            if (device != null) {
                device.setChecked(true);
                device.setModel(pack.modelDevice);
                device.setSerialNumber(pack.serialNumberPhone != null ? pack.serialNumberPhone : pack.serialNumberModem);
                device.setServiceId(pack.bonusId);
                device.setService(pack.services != null ? pack.services.name : null);
                device.setCost(pack.modemCost != null ? Long.parseLong(pack.modemCost) / 100f : null);
            }
        }
        application.addSimCard(simCard);
        return application;
    }

    private static Address address(AddressPersonBean bean) {
        if (bean == null) {
            return null;
        }
        Address address = new Address();
        address.setCountry(bean.country);
        address.setPostcode(bean.index);
        Region region = new Region();
        region.regionId = bean.regionId;
        address.setRegion(region);
        City city = new City();
        city.id = bean.cityCode;
        city.name = bean.city;
        address.setCity(city);
        Street street = new Street();
        street.id = bean.streetCode;
        street.name = bean.street;
        address.setStreet(street);
        House house = new House();
        house.value = bean.house;
        address.setHouse(house);
        address.setBuilding(bean.corpus);
        address.setFlat(bean.flat);
        return address;
    }
}
