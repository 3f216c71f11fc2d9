package app.form;

import com.evrevex.mobileagent.io.bean.mvno.OrderBean;
import com.evrevex.mobileagent.io.bean.mvno.PersonBean;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.Tariff;

import java.util.List;

/**
 * Turns an MVNO order bean of the server's application list into the app's Application, the
 * reverse of ApplicationParamsBuilder: id, creation date, state, codeword and comment, the
 * subscriber's name and one SIM card with its numbers, tariff and colour (number type), which
 * is looked up in the given colours by its id.
 */
public final class ApplicationDataMapper {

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
        }
        SimCard simCard = new SimCard();
        simCard.setFederalNumber(bean.cs);
        simCard.setCityNumber(bean.cityNum);
        simCard.setCardNumber(bean.iccid);
        simCard.setSimType(bean.simType);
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
        application.addSimCard(simCard);
        return application;
    }
}
