/*
 * STAND-IN for the campaign web service and the app-update service, for local runs and tests only
 * (started by StubServer). The operations answer with the JSON keys exactly as the app's code
 * writes and parses them, odd spellings included. Master data is read from the data files on each
 * call; campaigns, days, leads and notification tokens live in memory (campaigns.json gives the
 * state at start, its dates being day offsets from the day the server starts).
 * Server dates are written as "MM/dd/yyyy hh:mm:ss a" (e.g. 12/17/2026 12:00:00 AM); dates sent by
 * the app are read as MM/dd/yyyy (startdate, enddate, closedate) or dd/MM/yyyy (createddate).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class CampaignService {

    private static final DateTimeFormatter SERVER_DATE =
            DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US);
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d/M/yyyy", Locale.US);
    private static final String OK = "Success";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<Integer, Campaign> campaigns = new TreeMap<>();
    private final List<JsonObject> leads = new ArrayList<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private int nextCampaignId;
    private int nextDayId;
    private int nextLeadId;

    static final class Campaign {
        int id;
        String name = "", type = "", source = "", remarks = "", createdBy = "", flag = "";
        final List<String> states = new ArrayList<>();
        final List<String> users = new ArrayList<>();
        final List<String[]> focus = new ArrayList<>(); // Brand, Category, Model
        LocalDate start, end, newEnd, closedOn;
        boolean closed;
        String closeRemarks = "";
        final List<Day> days = new ArrayList<>();

        LocalDate effectiveEnd() {
            return newEnd != null ? newEnd : end;
        }
    }

    static final class Day {
        int id;
        String name = "", state = "", area = "", dealer = "", district = "", tehsil = "";
        String status = "ACTIVE", remarks = "", tractor = "", updatedBy = "";
        LocalDate date;
        final List<String[]> models = new ArrayList<>(); // Model, FromTime, ToTime
        int hot, warm, cold;
    }

    CampaignService() {
        reset();
    }

    /** Answers one operation with one line of JSON, or null when the operation is unknown. */
    synchronized String call(String op, String body) {
        JsonObject req = parseBody(body);
        JsonObject res;
        switch (op.toLowerCase(Locale.ROOT)) {
            case "authentication": res = authentication(req); break;
            case "registernotificationtoken": res = registerToken(req); break;
            case "allstate": res = allState(); break;
            case "allareaofstate": res = areaOfState(req); break;
            case "alldealer": res = dealers(req); break;
            case "alldistrictofdealer": res = districts(req); break;
            case "alltehsil": res = tehsils(req); break;
            case "allsource": res = listResult("AllSourceResult", "SourceList", data("sources.json")); break;
            case "allcampaigntype": res = listResult("AllCampaignTypeResult", "CampaignTypeList", data("campaign_types.json")); break;
            case "allmake": res = listResult("AllMakeResult", "MakeList", data("makes.json")); break;
            case "allmahindramodel": res = listResult("AllMahindraModelResult", "MahindraModelList", data("mahindra_models.json")); break;
            case "allbuyers": res = listResult("AllBuyersResult", "BuyerList", data("buyers.json")); break;
            case "allimplements": res = listResult("AllImplementsResult", "ImplementsList", data("implements.json")); break;
            case "modelcategorywise": res = modelCategoryWise(); break;
            case "getcampianlist": res = getCampaignList(req); break;
            case "getallcampaignagencywise": res = campaignsOfAgency(req); break;
            case "getalluser": res = allUsers(req); break;
            case "getusersincampaign": res = usersInCampaign(req); break;
            case "getallcampaignupdatedays": res = campaignDays(req); break;
            case "createnewcampaign": res = createCampaign(req); break;
            case "updatecampaigndays": res = updateDays(req); break;
            case "deletecampian": res = deleteDay(req); break;
            case "closecampaign": res = closeCampaign(req); break;
            case "recordleadsforcampaign": res = recordLead(req); break;
            case "getappdetails": res = appDetails(req); break;
            case "stub/reset": reset(); res = status(OK); break;
            case "stub/tokens": res = gson.toJsonTree(tokens).getAsJsonObject(); break;
            default: return null;
        }
        return gson.toJson(res); // compact: a single line
    }

    // ------------------------------------------------------------------ users

    private JsonObject authentication(JsonObject req) {
        String login = s(req, "UserID").trim();
        String password = s(req, "Password");
        JsonObject r = new JsonObject();
        JsonObject user = login.isEmpty() ? null : find(data("users.json"), "LoginName", login);
        if (user == null || !s(user, "Password").equals(password.trim())) {
            r.addProperty("StatusMessage", "Invalid User ID or Password");
        } else {
            r.addProperty("StatusMessage", OK);
            for (String k : new String[] {"UserID", "UserType", "CompanyID", "FirstName", "LastName"}) {
                r.addProperty(k, s(user, k));
            }
        }
        return wrap("AuthenticationResult", r);
    }

    private JsonObject registerToken(JsonObject req) {
        String userId = s(req, "UserID").trim();
        JsonObject r = new JsonObject();
        if (user(userId) == null) {
            r.addProperty("StatusMsg", "Invalid UserID");
        } else {
            tokens.put(userId, s(req, "FCMID"));
            r.addProperty("StatusMsg", OK);
        }
        return r; // read at the top level, not under a ...Result wrapper
    }

    private JsonObject allUsers(JsonObject req) {
        String companyId = s(req, "UserID").trim(); // the app sends its CompanyID under this key
        JsonArray list = new JsonArray();
        boolean known = false;
        for (JsonElement e : data("users.json")) {
            JsonObject u = e.getAsJsonObject();
            if (!s(u, "CompanyID").equals(companyId)) {
                continue;
            }
            known = true;
            if (s(u, "UserType").equals("User") && openCampaignOf(s(u, "UserID")) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("FirstName", s(u, "FirstName"));
                o.addProperty("LastName", s(u, "LastName"));
                o.addProperty("ID", s(u, "UserID"));
                list.add(o);
            }
        }
        JsonObject r = status(known ? OK : "No data found");
        r.add("GetUserList", list);
        return wrap("GetAllUserResult", r);
    }

    private JsonObject usersInCampaign(JsonObject req) {
        Campaign c = campaign(s(req, "CampaignID"));
        JsonArray list = new JsonArray();
        if (c != null) {
            for (String id : c.users) {
                JsonObject u = user(id);
                if (u == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("FirstName", s(u, "FirstName"));
                o.addProperty("LastName", s(u, "LastName"));
                o.addProperty("LoginName", s(u, "LoginName"));
                o.addProperty("Password", s(u, "Password"));
                o.addProperty("UserID", s(u, "UserID"));
                list.add(o);
            }
        }
        JsonObject r = status(c != null ? OK : "No data found");
        r.add("GetUserList1", list);
        return wrap("getUsersInCampaignResult", r);
    }

    // ------------------------------------------------------------------ master data

    private JsonObject allState() {
        JsonObject r = new JsonObject(); // Retrofit/Gson into POJO.State: no ...Result wrapper
        r.add("Statelist", data("states.json"));
        r.addProperty("StatusMessage", OK);
        return r;
    }

    private JsonObject areaOfState(JsonObject req) {
        return listResult("AllAreaofStateResult", "AreaList", areasOf(statesSent(req)));
    }

    private JsonObject dealers(JsonObject req) {
        return listResult("AllDealerResult", "DealerList", dealersOf(statesSent(req)));
    }

    private JsonObject districts(JsonObject req) {
        Set<String> dealerCodes = codes(dealersOf(statesSent(req)), "DealerCode");
        return listResult("AllDistrictofDealerResult", "DistrictList",
                filter(data("districts.json"), "DealerCode", dealerCodes));
    }

    private JsonObject tehsils(JsonObject req) {
        Set<String> dealerCodes = codes(dealersOf(statesSent(req)), "DealerCode");
        return listResult("AllTehsilResult", "TehsilList", filter(data("tehsils.json"), "DealerCode", dealerCodes));
    }

    private Set<String> statesSent(JsonObject req) {
        Set<String> states = new LinkedHashSet<>();
        for (String k : new String[] {"state1", "state2"}) {
            for (String part : s(req, k).split(";")) {
                if (!part.trim().isEmpty()) {
                    states.add(part.trim().toUpperCase(Locale.ROOT));
                }
            }
        }
        return states;
    }

    private JsonArray areasOf(Set<String> states) {
        return filter(data("areas.json"), "StateCode", states);
    }

    private JsonArray dealersOf(Set<String> states) {
        return filter(data("dealers.json"), "AreaCode", codes(areasOf(states), "AreaCode"));
    }

    private JsonObject modelCategoryWise() {
        Map<String, Map<String, JsonArray>> series = new LinkedHashMap<>();
        for (JsonElement e : data("model_categories.json")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("ModelNames", s(row, "ModelNames"));
            series.computeIfAbsent(s(row, "SeriesName"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(s(row, "HPname"), k -> new JsonArray()).add(m);
        }
        JsonArray seriesList = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> se : series.entrySet()) {
            JsonArray hpList = new JsonArray();
            for (Map.Entry<String, JsonArray> hp : se.getValue().entrySet()) {
                JsonObject h = new JsonObject();
                h.addProperty("HPname", hp.getKey());
                h.add("ModelsList", hp.getValue());
                hpList.add(h);
            }
            JsonObject so = new JsonObject();
            so.addProperty("SeriesName", se.getKey());
            so.add("HPList", hpList);
            seriesList.add(so);
        }
        JsonObject r = status(OK);
        r.add("SeriesList", seriesList);
        return wrap("ModelCategoryWiseResult", r);
    }

    // ------------------------------------------------------------------ campaigns: reading

    private JsonObject getCampaignList(JsonObject req) {
        String userId = s(req, "UserId").trim();
        if (userId.isEmpty()) {
            userId = s(req, "UserID").trim();
        }
        JsonArray list = new JsonArray();
        Campaign c = openCampaignOf(userId);
        if (c != null) {
            list.add(campaignForUser(c));
        }
        JsonObject r = new JsonObject();
        r.add("CampianList", list);
        return wrap("GetCampianListResult", r);
    }

    private JsonObject campaignForUser(Campaign c) {
        Day current = currentDay(c);
        Set<String> categories = new LinkedHashSet<>();
        List<String> models = new ArrayList<>();
        for (String[] f : c.focus) {
            categories.add(f[1]);
            models.add(f[2]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("CampaignID", String.valueOf(c.id));
        o.addProperty("CampaignName", c.name);
        o.addProperty("StateCode", String.join(";", c.states));
        o.addProperty("StartDate", fmt(c.start));
        o.addProperty("EndDate", fmt(c.end));
        o.addProperty("NewEndDate", c.newEnd == null ? "" : fmt(c.newEnd));
        o.addProperty("CampaignAddDaysID", current == null ? "" : String.valueOf(current.id));
        o.addProperty("CampaignType", c.type);
        o.addProperty("Category", String.join(";", categories));
        o.addProperty("ModelFocus", String.join(";", models));
        o.addProperty("Tractoravailibility", current == null ? "" : current.tractor);
        JsonArray days = new JsonArray();
        for (Day d : sortedDays(c)) {
            JsonObject j = new JsonObject();
            j.addProperty("CampaignAddDaysID", String.valueOf(d.id));
            j.addProperty("DayName", d.name);
            j.addProperty("DayDate", fmt(d.date));
            j.addProperty("StateCode", d.state);
            j.addProperty("AreaCode", d.area);
            j.addProperty("DealerCode", d.dealer);
            j.addProperty("DistrictCode", d.district);
            j.addProperty("TehsilCode", d.tehsil);
            j.addProperty("CampaingStatus", d.status);
            j.addProperty("Tractoravailibility", d.tractor);
            j.addProperty("TotalHot", d.hot);
            j.addProperty("TotalWarm", d.warm);
            j.addProperty("TotalCold", d.cold);
            j.addProperty("CampaignName", c.name);
            days.add(j);
        }
        o.add("GetallUpdateDaysList", days);
        return o;
    }

    private JsonObject campaignsOfAgency(JsonObject req) {
        String userId = s(req, "UserID").trim();
        JsonObject user = user(userId);
        JsonArray list = new JsonArray();
        if (user != null) {
            boolean admin = s(user, "UserType").equals("Admin");
            for (Campaign c : campaigns.values()) {
                if (!c.closed && (admin || c.createdBy.equals(userId) || c.users.contains(userId))) {
                    JsonObject o = header(c);
                    o.addProperty("CampaignID", String.valueOf(c.id));
                    list.add(o);
                }
            }
        }
        JsonObject r = status(user != null ? OK : "Invalid UserID");
        r.add("CampaignList", list);
        return wrap("GetAllCampaignAgencyWiseResult", r);
    }

    /** The campaign as the agency screens show it: names for its type and states, the end date
     *  after any extension. */
    private JsonObject header(Campaign c) {
        JsonObject o = new JsonObject();
        o.addProperty("CampaignName", c.name);
        o.addProperty("CampaignType", typeName(c.type));
        o.addProperty("State1", stateName(c.states.isEmpty() ? "" : c.states.get(0)));
        o.addProperty("State2", stateName(c.states.size() > 1 ? c.states.get(1) : ""));
        o.addProperty("StartDate", fmt(c.start));
        o.addProperty("EndDate", fmt(c.effectiveEnd()));
        return o;
    }

    private JsonObject campaignDays(JsonObject req) {
        Campaign c = campaign(s(req, "CampaignID"));
        JsonArray list = new JsonArray();
        if (c != null) {
            JsonObject o = header(c);
            o.addProperty("CampaignID", c.id); // read with getInt here
            JsonArray days = new JsonArray();
            for (Day d : sortedDays(c)) {
                JsonObject j = new JsonObject();
                j.addProperty("CampaignAddDaysID", d.id);
                j.addProperty("DayName", d.name);
                j.addProperty("CreatedDate", fmt(d.date));
                j.addProperty("StateCode", d.state);
                j.addProperty("AreaCode", d.area);
                j.addProperty("DealerCode", d.dealer);
                j.addProperty("DistrictName", nameOf("districts.json", "DistrictCode", "DistrictName", d.district));
                j.addProperty("TehsilName", nameOf("tehsils.json", "TehsilCode", "TehsilName", d.tehsil));
                j.addProperty("Tractoravailibility", d.tractor);
                j.addProperty("CampaingStatus", d.status);
                j.addProperty("Remarks", d.remarks);
                JsonArray models = new JsonArray();
                for (String[] m : d.models) {
                    JsonObject mo = new JsonObject();
                    mo.addProperty("Model", m[0]);
                    mo.addProperty("FromTime", m[1]);
                    mo.addProperty("ToTime", m[2]);
                    models.add(mo);
                }
                j.add("TractorAvailability1List", models);
                days.add(j);
            }
            o.add("UpdateDayList", days);
            list.add(o);
        }
        JsonObject r = status(c != null ? OK : "No data found");
        r.add("CampaignAgencyList", list);
        return wrap("GetAllCampaignUpdateDaysResult", r);
    }

    // ------------------------------------------------------------------ campaigns: writing

    private JsonObject createCampaign(JsonObject req) {
        JsonObject r = new JsonObject();
        String error = null;
        Campaign c = new Campaign();
        for (String k : new String[] {"state1", "state2"}) {
            String code = s(req, k).trim().toUpperCase(Locale.ROOT);
            if (!code.isEmpty() && !c.states.contains(code)) {
                c.states.add(code);
            }
        }
        c.type = s(req, "campaigntype").trim();
        c.source = s(req, "sourceid").trim();
        c.start = parseDate(s(req, "startdate"), MDY);
        c.end = parseDate(s(req, "enddate"), MDY);
        c.name = s(req, "CampaignName").trim();
        c.remarks = s(req, "remarks");
        c.flag = s(req, "flag");
        c.createdBy = s(req, "userid").trim();
        JsonObject creator = user(c.createdBy);
        if (creator == null) {
            error = "Invalid userid";
        } else if (c.states.isEmpty()) {
            error = "State is required";
        } else if (!allKnown(c.states, "states.json", "StateCode")) {
            error = "Unknown state";
        } else if (find(data("campaign_types.json"), "CampCode", c.type) == null) {
            error = "Unknown campaign type";
        } else if (find(data("sources.json"), "Code", c.source) == null) {
            error = "Unknown source";
        } else if (c.start == null || c.end == null || c.end.isBefore(c.start)) {
            error = "Invalid start or end date";
        }
        for (JsonElement e : arr(req, "modelfocus")) {
            if (e.isJsonObject()) {
                JsonObject m = e.getAsJsonObject();
                c.focus.add(new String[] {s(m, "Brand"), s(m, "Category"), s(m, "Model")});
            }
        }
        for (JsonElement e : arr(req, "AgencyUser")) {
            if (e.isJsonObject()) {
                String id = s(e.getAsJsonObject(), "agencyUserID").trim();
                JsonObject u = user(id);
                if (u == null || !s(u, "UserType").equals("User")) {
                    error = error != null ? error : "Unknown field user " + id;
                } else if (!c.users.contains(id)) {
                    c.users.add(id);
                }
            }
        }
        if (error == null) {
            c.id = nextCampaignId++;
            if (c.name.isEmpty()) {
                c.name = "CAMPAIGN " + c.id;
            }
            campaigns.put(c.id, c);
        }
        r.addProperty("CampaignId", error == null ? String.valueOf(c.id) : "");
        r.addProperty("UserName", creator == null ? "" : s(creator, "LoginName"));
        r.addProperty("StatusID", error == null ? "1" : "0");
        r.addProperty("StatusMessage", error == null ? OK : error);
        r.addProperty("CampaignStatus", error == null ? "OPEN" : "");
        return wrap("CreateNewCampaignResult", r);
    }

    private JsonObject updateDays(JsonObject req) {
        Campaign c = campaign(s(req, "campaignid"));
        String dayId = s(req, "DayID").trim();
        JsonObject r = new JsonObject();
        String error = null;
        Day d = null;
        if (c == null) {
            error = "Campaign not found";
        } else if (c.closed) {
            error = "Campaign is closed";
        } else if (dayId.isEmpty()) {
            LocalDate date = parseDate(s(req, "createddate"), DMY);
            if (date == null) {
                error = "Invalid createddate";
            } else {
                d = new Day();
                d.id = nextDayId++;
                d.date = date;
                d.name = s(req, "DayName").trim().isEmpty() ? "Day " + (c.days.size() + 1) : s(req, "DayName").trim();
                c.days.add(d);
            }
        } else {
            d = day(c, dayId);
            if (d == null) {
                error = "Day not found";
            } else if (!s(req, "DayName").trim().isEmpty()) {
                d.name = s(req, "DayName").trim();
            }
        }
        if (d != null) {
            d.state = s(req, "state").trim();
            d.area = s(req, "area").trim();
            d.dealer = s(req, "dealer").trim();
            d.district = s(req, "district").trim();
            d.tehsil = tehsilCode(s(req, "tehsil").trim());
            d.status = s(req, "campaignstatus").trim().isEmpty() ? "ACTIVE" : s(req, "campaignstatus").trim();
            d.remarks = s(req, "remarks");
            d.tractor = s(req, "Tractoravailibility").trim();
            d.updatedBy = s(req, "userid").trim();
            d.models.clear();
            if (d.tractor.equalsIgnoreCase("Yes")) {
                for (JsonElement e : arr(req, "Tractormodel")) {
                    if (e.isJsonObject() && !s(e.getAsJsonObject(), "Model").trim().isEmpty()) {
                        JsonObject m = e.getAsJsonObject();
                        d.models.add(new String[] {s(m, "Model").trim(), s(m, "FromTime"), s(m, "ToTime")});
                    }
                }
            }
        }
        r.addProperty("StatusMessage", error == null ? OK : "Fail"); // the update screen tells only "Fail" apart
        r.addProperty("CampaignAddDaysID", d == null ? "" : String.valueOf(d.id));
        return wrap("UpdateCampaignDaysResult", r);
    }

    private JsonObject deleteDay(JsonObject req) {
        Campaign c = campaign(s(req, "CampaignID"));
        Day d = c == null ? null : day(c, s(req, "CampaignAddDaysID"));
        JsonObject r = new JsonObject();
        if (d == null) {
            r.addProperty("StatusMessage", "Day not found");
            r.addProperty("flag", "0");
            r.addProperty("Message", "Day not found");
        } else if (d.hot + d.warm + d.cold > 0) {
            r.addProperty("StatusMessage", OK);
            r.addProperty("flag", "0");
            r.addProperty("Message", "Leads are recorded for this day, it cannot be deleted.");
        } else {
            c.days.remove(d);
            r.addProperty("StatusMessage", OK);
            r.addProperty("flag", "1");
            r.addProperty("Message", "Day deleted successfully.");
        }
        return wrap("DeletecampianResult", r);
    }

    /**
     * StatusID: "C" 1 closed, 2 extended beyond the close date (StatusDate = new end), 4 already
     * closed, 0 not found. "E" 1 extended (StatusDate = new end), 3 date not after the current end
     * (StatusDate = current end), 0 not found or closed.
     */
    private JsonObject closeCampaign(JsonObject req) {
        Campaign c = campaign(s(req, "campaignid"));
        String action = s(req, "Action").trim().toUpperCase(Locale.ROOT);
        LocalDate date = parseDate(s(req, "closedate"), MDY);
        String id, msg, when = "";
        if (c == null) {
            id = "0";
            msg = "Campaign not found";
        } else if ("E".equals(action)) {
            if (c.closed) {
                id = "0";
                msg = "Campaign is closed, its end date";
                when = fmt(c.effectiveEnd());
            } else if (date == null || !date.isAfter(c.effectiveEnd())) {
                id = "3";
                msg = "Extended date must be after the campaign end date, which";
                when = fmt(c.effectiveEnd());
            } else {
                c.newEnd = date;
                id = "1";
                msg = OK;
                when = fmt(date);
            }
        } else if ("C".equals(action)) {
            LocalDate closeOn = date != null ? date : LocalDate.now();
            if (c.closed) {
                id = "4";
                msg = "Campaign already closed";
                when = fmt(c.closedOn);
            } else if (c.newEnd != null && c.newEnd.isAfter(closeOn)) {
                id = "2";
                msg = "Campaign already extended";
                when = fmt(c.newEnd);
            } else {
                c.closed = true;
                c.closedOn = closeOn;
                c.closeRemarks = s(req, "remarks");
                id = "1";
                msg = OK;
                when = fmt(closeOn);
            }
        } else {
            id = "0";
            msg = "Unknown Action";
        }
        JsonObject r = new JsonObject();
        r.addProperty("StatusMessage", msg);
        r.addProperty("StatusID", id);
        r.addProperty("StatusDate", when);
        return wrap("CloseCampaignResult", r);
    }

    private JsonObject recordLead(JsonObject req) {
        Campaign c = campaign(s(req, "CampaignId"));
        String error = null;
        Day d = null;
        if (c == null) {
            error = "Campaign not found";
        } else if (c.closed) {
            error = "Campaign is closed";
        } else {
            d = day(c, s(req, "CampaignAddDaysID"));
            if (d == null) {
                d = currentDay(c); // add_day_id may be empty: count into today's day
            }
            if (d == null) {
                error = "Campaign day not found";
            }
        }
        String leadId = "";
        if (error == null) {
            leadId = String.valueOf(nextLeadId++);
            JsonObject lead = req.deepCopy();
            lead.addProperty("LeadId", leadId);
            lead.addProperty("CampaignAddDaysID", String.valueOf(d.id));
            leads.add(lead);
            String category = s(req, "EnquiryCategory").trim().toUpperCase(Locale.ROOT);
            if (category.equals("HOT")) {
                d.hot++;
            } else if (category.equals("WARM")) {
                d.warm++;
            } else if (category.equals("COLD")) {
                d.cold++;
            }
        }
        int hot = 0, warm = 0, cold = 0;
        if (c != null) {
            for (Day x : c.days) {
                hot += x.hot;
                warm += x.warm;
                cold += x.cold;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("StatusMessage", error == null ? OK : error);
        r.addProperty("LeadId", leadId);
        r.addProperty("LeadHote", hot);
        r.addProperty("LeadCold", cold);
        r.addProperty("LeadWARM", warm);
        return wrap("RecordLeadsforCampaignResult", r);
    }

    // ------------------------------------------------------------------ app update

    private JsonObject appDetails(JsonObject req) {
        String pkg = s(req, "PACKAGE_NAME").trim();
        String type = s(req, "AppType").trim();
        String file = System.getProperty("stub.appRelease");
        JsonElement all = file != null ? readJson(new File(file)) : readJson(new File(dataDir(), "app_release.json"));
        JsonArray releases = all.isJsonArray() ? all.getAsJsonArray() : new JsonArray();
        if (all.isJsonObject()) {
            releases.add(all);
        }
        JsonObject best = null;
        for (JsonElement e : releases) {
            JsonObject rel = e.getAsJsonObject();
            if (s(rel, "PACKAGE_NAME").equalsIgnoreCase(pkg) && s(rel, "AppType").equalsIgnoreCase(type)
                    && (best == null || rel.get("VERSION_CODE").getAsInt() > best.get("VERSION_CODE").getAsInt())) {
                best = rel;
            }
        }
        JsonObject r = new JsonObject();
        JsonArray result = new JsonArray();
        if (best != null) {
            JsonObject o = best.deepCopy();
            o.remove("AppType");
            result.add(o);
        }
        r.addProperty("StatusCode", best != null ? "200" : "404");
        r.addProperty("StatusMessage", best != null ? OK : "No release for this package and app type");
        r.add("ResultObject", result);
        return r;
    }

    // ------------------------------------------------------------------ state at start

    private void reset() {
        campaigns.clear();
        leads.clear();
        tokens.clear();
        nextCampaignId = 1001;
        nextDayId = 5001;
        nextLeadId = 1;
        LocalDate today = LocalDate.now();
        for (JsonElement e : data("campaigns.json")) {
            JsonObject o = e.getAsJsonObject();
            Campaign c = new Campaign();
            c.id = o.get("CampaignID").getAsInt();
            c.name = s(o, "CampaignName");
            for (JsonElement st : arr(o, "States")) {
                c.states.add(st.getAsString());
            }
            c.type = s(o, "CampaignType");
            c.source = s(o, "SourceID");
            c.start = today.plusDays(o.get("StartOffsetDays").getAsInt());
            c.end = today.plusDays(o.get("EndOffsetDays").getAsInt());
            c.remarks = s(o, "Remarks");
            c.createdBy = s(o, "CreatedBy");
            for (JsonElement u : arr(o, "Users")) {
                c.users.add(u.getAsString());
            }
            for (JsonElement f : arr(o, "ModelFocus")) {
                JsonObject m = f.getAsJsonObject();
                c.focus.add(new String[] {s(m, "Brand"), s(m, "Category"), s(m, "Model")});
            }
            for (JsonElement de : arr(o, "Days")) {
                JsonObject j = de.getAsJsonObject();
                Day d = new Day();
                d.id = j.get("CampaignAddDaysID").getAsInt();
                d.name = s(j, "DayName");
                d.date = today.plusDays(j.get("OffsetDays").getAsInt());
                d.state = s(j, "StateCode");
                d.area = s(j, "AreaCode");
                d.dealer = s(j, "DealerCode");
                d.district = s(j, "DistrictCode");
                d.tehsil = s(j, "TehsilCode");
                d.status = s(j, "CampaingStatus");
                d.tractor = s(j, "Tractoravailibility");
                d.remarks = s(j, "Remarks");
                for (JsonElement me : arr(j, "Tractormodel")) {
                    JsonObject m = me.getAsJsonObject();
                    d.models.add(new String[] {s(m, "Model"), s(m, "FromTime"), s(m, "ToTime")});
                }
                d.hot = j.get("TotalHot").getAsInt();
                d.warm = j.get("TotalWarm").getAsInt();
                d.cold = j.get("TotalCold").getAsInt();
                c.days.add(d);
                nextDayId = Math.max(nextDayId, d.id + 1);
            }
            campaigns.put(c.id, c);
            nextCampaignId = Math.max(nextCampaignId, c.id + 1);
        }
    }

    // ------------------------------------------------------------------ helpers

    private Campaign openCampaignOf(String userId) {
        Campaign found = null;
        for (Campaign c : campaigns.values()) {
            if (!c.closed && c.users.contains(userId)) {
                found = c; // the newest (highest id) wins
            }
        }
        return found;
    }

    private Campaign campaign(String id) {
        try {
            return campaigns.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Day day(Campaign c, String id) {
        for (Day d : c.days) {
            if (String.valueOf(d.id).equals(id.trim())) {
                return d;
            }
        }
        return null;
    }

    /** Today's day (the last one added for today), else the latest day, else null. */
    private static Day currentDay(Campaign c) {
        LocalDate today = LocalDate.now();
        Day todays = null;
        for (Day d : c.days) {
            if (d.date.equals(today)) {
                todays = d;
            }
        }
        List<Day> sorted = sortedDays(c);
        return todays != null ? todays : sorted.isEmpty() ? null : sorted.get(sorted.size() - 1);
    }

    private static List<Day> sortedDays(Campaign c) {
        List<Day> list = new ArrayList<>(c.days);
        list.sort(Comparator.comparing((Day d) -> d.date).thenComparingInt(d -> d.id));
        return list;
    }

    private JsonObject user(String userId) {
        return userId.isEmpty() ? null : find(data("users.json"), "UserID", userId);
    }

    private String stateName(String code) {
        return code.isEmpty() ? "" : nameOf("states.json", "StateCode", "StateName", code);
    }

    private String typeName(String code) {
        return nameOf("campaign_types.json", "CampCode", "CampName", code);
    }

    private String nameOf(String file, String codeKey, String nameKey, String code) {
        JsonObject row = code.isEmpty() ? null : find(data(file), codeKey, code);
        return row == null ? code : s(row, nameKey);
    }

    /** The app sends the tehsil as typed: a known code or name becomes the code, else the text. */
    private String tehsilCode(String typed) {
        if (typed.isEmpty()) {
            return "";
        }
        JsonArray all = data("tehsils.json");
        JsonObject row = find(all, "TehsilCode", typed);
        if (row == null) {
            row = find(all, "TehsilName", typed);
        }
        return row == null ? typed : s(row, "TehsilCode");
    }

    private boolean allKnown(List<String> values, String file, String key) {
        for (String v : values) {
            if (find(data(file), key, v) == null) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, key).trim().equalsIgnoreCase(value.trim())) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray rows, String key, Set<String> values) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (values.contains(s(e.getAsJsonObject(), key).trim().toUpperCase(Locale.ROOT))) {
                out.add(e);
            }
        }
        return out;
    }

    private static Set<String> codes(JsonArray rows, String key) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : rows) {
            out.add(s(e.getAsJsonObject(), key).trim().toUpperCase(Locale.ROOT));
        }
        return out;
    }

    private static JsonObject listResult(String wrapper, String listKey, JsonArray list) {
        JsonObject r = new JsonObject();
        r.add(listKey, list);
        r.addProperty("StatusMessage", OK);
        return wrap(wrapper, r);
    }

    private static JsonObject status(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("StatusMessage", message);
        return r;
    }

    private static JsonObject wrap(String name, JsonObject inner) {
        JsonObject o = new JsonObject();
        o.add(name, inner);
        return o;
    }

    /** A value as text; "" when absent or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String fmt(LocalDate d) {
        return d == null ? "" : d.atStartOfDay().format(SERVER_DATE);
    }

    /** Reads the date part (before any space) with the given day order; null when unreadable. */
    private static LocalDate parseDate(String text, DateTimeFormatter f) {
        String t = text.trim();
        if (t.contains(" ")) {
            t = t.substring(0, t.indexOf(' '));
        }
        try {
            return LocalDate.parse(t, f);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private JsonObject parseBody(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = gson.fromJson(body, JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    private JsonArray data(String file) {
        JsonElement e = readJson(new File(dataDir(), file));
        if (!e.isJsonArray()) {
            throw new IllegalStateException("stub data " + file + " is not a JSON array");
        }
        return e.getAsJsonArray();
    }

    private JsonElement readJson(File f) {
        try {
            return gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException("stub data file not readable: " + f.getAbsolutePath(), e);
        }
    }
}
